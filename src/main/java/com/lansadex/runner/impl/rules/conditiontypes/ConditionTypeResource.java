/*
 * Tests whether the resource being requested has the numeric ID given in the condition. evaluate
 * unboxes the value as an Integer and takes the IRunnerResource stored in the context under
 * runner.resource. It then compares that resource's getId() with the number. A bad input at any
 * step gives false, with the reason sent to the optional RuleDebugger. The ID is stored as its
 * decimal string and parsed back with Integer.valueOf.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.EnumSet;
import java.util.Map;

/**
 * Implementation of a condition type to check the requested resource (MAN: 7)
 * 
 */
public class ConditionTypeResource extends ConditionTypeBase
{
    /**
     * Constructor
     */
    public ConditionTypeResource()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#getConditionTypeID()
     */
    public int getConditionTypeID()
    {
        return ConditionTypeConstants.CONDITION_TYPE_ID_RESOURCE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#getConditionValueCount(com.lansadex.runner.rules.ConditionOperator)
     */
    public int getConditionValueCount(ConditionOperator op)
    {
        // One value: the resource ID.
        return 1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#getSupportedConditionOperators()
     */
    public EnumSet getSupportedConditionOperators()
    {
        // Only EQUAL is offered; evaluate tests equality whatever op it is passed.
        EnumSet ops = EnumSet.of(ConditionOperator.EQUAL);
        return ops;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#evaluate(java.util.Map, com.lansadex.runner.rules.ConditionOperator, java.lang.Object,
     * com.lansadex.runner.rules.util.RuleDebugger)
     */
    public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
    {
        if (null == conditionValue)
        {
            if (null != ruleDebugger)
            {
                ruleDebugger.addErrorMsg("Condition on Requested Resource returns false because the condition value is null.");
            }

            return false;
        }

        // get the ID of the resource
        int nConditionValue;
        // A non-Integer value, such as a Long or a String, fails the cast; the error names its
        // class and the condition is false.
        try
        {
            nConditionValue = ((Integer) conditionValue).intValue();
        }
        catch (Exception e)
        {
            if (null != ruleDebugger)
            {
                ruleDebugger.addErrorMsg("Condition on Requested Resource returns false because the condition value is of the wrong type ("
                        + conditionValue.getClass().toString() + ").");
            }
            
            return false;
        }
        
        IRunnerResource requestedResource;
        // A wrong type under runner.resource is caught, its exception message is logged, and it is
        // then handled like a missing resource.
        try
        {
            requestedResource = (IRunnerResource) context.get("runner.resource"); //TODO: add to constants
        }
        catch (Exception e)
        {
            if (null != ruleDebugger)
            {
                ruleDebugger.addErrorMsg(e.getMessage());
            }
            requestedResource = null;
        }

        if (null == requestedResource)
        {
            if (null != ruleDebugger)
            {
                // A missing resource is logged as a plain message, not an error message, unlike
                // the value checks above.
                ruleDebugger.addMsg("Condition on Requested Resource returns false because requested resource is not found in the context map or is not set properly.");
            }
            
            return false;
        }

        // For condition value 42, a resource with ID 42 gives true and one with ID 17 gives false,
        // with both IDs in the debug text.
        if (requestedResource.getId() == nConditionValue)
        {
            if (null != ruleDebugger)
            {
                ruleDebugger.addMsg("Condition on Requested Resource returns true because the ID of the requested resource ("
                        + requestedResource.getId() + ") matches the condition.");
            }
            return true;
        }
        else
        {
            if (null != ruleDebugger)
            {
                ruleDebugger.addMsg("Condition on Requested Resource returns false because the ID of the requested resource ("
                        + requestedResource.getId() + ") differs from the one set in the condition (" + nConditionValue + ").");
            }
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#convertFromString(java.lang.String)
     */
    public Object convertFromString(String conditionValueStr)
    {
        // Parses a decimal ID, so 42 becomes Integer 42; a non-numeric or null string throws
        // NumberFormatException.
        return Integer.valueOf(conditionValueStr);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#convertToString(java.lang.Object)
     */
    public String convertToString(Object conditionValue)
    {
        // Integer.toString gives the decimal form that convertFromString reads back.
        return conditionValue.toString();
    }
}
