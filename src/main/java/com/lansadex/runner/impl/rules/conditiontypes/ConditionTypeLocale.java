/*
 * Tests whether the request's Accept-Language header contains the condition's text, ignoring case.
 * evaluate takes the HTTP request from the context under servlet.http.request, reads the header
 * and treats the value as a literal substring. A null value, a missing request or an absent header
 * each give false, with an error message for the RuleDebugger when one is given. Values are stored
 * and read back as plain strings.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.EnumSet;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Implementation of a condition type to test User Locale (MAN:6)
 *
 */
public class ConditionTypeLocale extends ConditionTypeBase
{
    /**
     * Constructor
     */
    public ConditionTypeLocale()
    {
    }

    /*
     * (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#getConditionTypeID()
     */    
    public int getConditionTypeID()
    {
        return ConditionTypeConstants.CONDITION_TYPE_ID_LOCALE;
    }

    /*
     * (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#getConditionValueCount(com.lansadex.runner.rules.ConditionOperator)
     */    
    public int getConditionValueCount(ConditionOperator op)
    {
        // Single value: the text to look for in the header.
        return 1;
    }

    /*
     * (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#getSupportedConditionOperators()
     */    
    public EnumSet getSupportedConditionOperators()
    {
        // Only EQUAL is offered, and evaluate never reads op.
        EnumSet  ops = EnumSet.of(ConditionOperator.EQUAL);
        return ops;   
    }

    /*
     * (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#evaluate(java.util.Map, com.lansadex.runner.rules.ConditionOperator, java.lang.Object,
     * com.lansadex.runner.rules.util.RuleDebugger)
     */
    public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
    {
        boolean result = false;
        
        if (null == conditionValue)
        {
            if (null != ruleDebugger)
            {
                ruleDebugger.addErrorMsg("Condition on Locale returns false because the condition value is null.");
            }
            
            return false;
        }

        // get the HTTP servlet request
        HttpServletRequest httpRequest; 
        // A value of another type under the key throws ClassCastException, which is caught and
        // treated as no request.
        try
        {
            httpRequest = (HttpServletRequest) context.get("servlet.http.request"); //TODO: add this as a constant
        }
        catch (Exception e)
        {
            httpRequest = null;
        }
        
        if (null == httpRequest)
        {
            if (null != ruleDebugger)
            {
                ruleDebugger.addErrorMsg("Condition on Locale returns false because the HTTP request cannot be found in the context map or is not set properly.");
            }
            
            return false;
        }
                
        // The raw header, for example en-US,en;q=0.9, is matched whole; no language ranges or
        // quality values are parsed.
        String strLocale = httpRequest.getHeader("Accept-Language");
        
        if (null == strLocale)
        {
            result = false;
            
            if (null != ruleDebugger)
            {
                ruleDebugger.addErrorMsg("Condition on Locale returns false because the Accept-Language header cannot be obtained from the current HTTP request.");
            }
        }
        else
        {
            String pattern = (String)conditionValue;
            
            // Pattern.quote makes the condition literal, and the surrounding .* with matches()
            // turn it into a contains test: condition EN matches en-US,en;q=0.9, and fr also
            // matches fr-CA.
            result = Pattern.compile(".*" + Pattern.quote(pattern) + ".*", Pattern.CASE_INSENSITIVE).matcher(strLocale).matches();
        
            // assemble debug message
            if (null != ruleDebugger)
            {    
                if (result == true)
                {
                    ruleDebugger.addMsg("Condition on Locale returns true because the Accept-Language header in the current request (" + 
                                        strLocale+ ") matches the condition (" + pattern + ").");
                }
                else
                {
                    ruleDebugger.addMsg("Condition on Locale returns false because the Accept-Language header in the current request (" + 
                                        strLocale+ ") does not match the condition (" + pattern + ").");
                }   
            }
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#convertFromString(java.lang.String)
     */    
    public Object convertFromString(String conditionValueStr)
    {
        // Strings round-trip unchanged, so evaluate receives exactly the stored text.
        return conditionValueStr;
    }

    /*
     * (non-Javadoc)
     * @see com.lansadex.runner.rules.IConditionType#convertToString(java.lang.Object)
     */
    public String convertToString(Object conditionValue)
    {
        return conditionValue.toString();
    }
}
