/*
 * Checks whether the current user has an attribute whose value equals an expected string, ignoring
 * case. The type needs two condition values: the first is the attribute's uuid key and the second
 * is the expected value. So only the two-value evaluate and computeKeyForContext work, and their
 * one-value forms throw RunnerException. The user comes from the context map as an
 * IProxyUserSession, whose security session supplies the attribute map. computeKeyForContext
 * builds a key from the login name, the operator and both values.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.util.RuleDebugger;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.security.entity.ISessionUser;

import java.util.EnumSet;
import java.util.Map;

public class ConditionTypeHasUserPropertyValue extends ConditionTypeBase
    implements ICacheableConditionType
{
	protected IRunnerApplication _app=null;

	/**
	 * 
	 * @param app
	 *            Runner application
	 */
	public ConditionTypeHasUserPropertyValue (IRunnerApplication app)
	{
		RunnerAssert.assertNotNull("cannot be null",app);
		_app=app;
	}
	
    @Override
	public int getConditionTypeID()
    {
        return ConditionTypeConstants.CONDITION_TYPE_ID_HASUSERPROP;
	}

    @Override
	public int getConditionValueCount(ConditionOperator op)
    {
        return 2;
	}

    @Override
	public EnumSet getSupportedConditionOperators()
    {
        return EnumSet.of(ConditionOperator.EQUAL);
	}

    @Override
	public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
    {
	    	// Only the two-value form can evaluate this type, so any call through the one-value
	    	// form fails instead of returning false.
	    	throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Unsupported evaluation with only one condition");
	}
    
    
    @Override
    public boolean evaluate(Map context, ConditionOperator op,
    		Object conditionValue,Object conditionValue2, RuleDebugger ruleDebugger)
    {
    	
    	if (null == conditionValue)
        {
            logErrorMessage(ruleDebugger, "Condition on HasUserPropertyValue returns false because the condition value is null.");
            return false;
        }
        
    	// The user is read under the CURRENT_USER key. A missing entry, or any type other than
    	// IProxyUserSession, gives false.
    	Object sessionUser = context.get("CURRENT_USER");

        if (null == sessionUser)
        {
            logErrorMessage(ruleDebugger, "Condition on IsGroup returns false because the request map did not have any user set on it (which should have been populated in the ATZ service)");
            return false;
        }
        if (!(sessionUser instanceof IProxyUserSession))
        {
            logErrorMessage(ruleDebugger, "Condition on IsGroup returns false because the request map had a ISessionUser value object type assigned to the current user key. The object type is: " + sessionUser.getClass());
            return false;
        }
        IProxyUserSession currentUser= (IProxyUserSession) sessionUser;

        boolean result = false;
      	
    	
    	String targetPropertyUuid= null;
    	if (null == conditionValue){
    		  logErrorMessage(ruleDebugger, "Condition value on HasUserPropertyValue returns false because the conditionValue is null");
              return false;
    	}else if(!(conditionValue instanceof String)){
    		  logErrorMessage(ruleDebugger, "Condition value on HasUserPropertyValue returns false because the conditionValue has a non-String (uuid string)value object type assigned to the property name. The object type is: " + conditionValue.getClass());
    		   return false;
    	}
    	// First value: the uuid used as the attribute key.
    	targetPropertyUuid= (String)conditionValue;
    	
        
    	
    	
    	String propertyValue =null;
    	if (null == conditionValue2){
  		  logErrorMessage(ruleDebugger, "Condition value on HasUserPropertyValue returns false because the conditionValue2 is null");
            return false;
    	}else if(!(conditionValue2 instanceof String)){
  		  logErrorMessage(ruleDebugger, "Condition value on HasUserPropertyValue returns false because the conditionValue has a non-string value object type assigned to the property value. The object type is: " + conditionValue2.getClass());
  		   return false;
  	}
    	// Second value: the expected attribute value, compared with equalsIgnoreCase.
    	propertyValue= (String)conditionValue2;
    
    	String targetProperty=propertyValue;
   
        
        if (null == targetProperty)
    	{
	    	logErrorMessage(ruleDebugger, "Condition value on HasUserPropertyValue returns false because the user property was not found in the security service");
	    	return false;
    	}
        String actualPropertyValue=null;
        
       
	   	// Check if the user has the property and get the 
        //value from the session
        if(currentUser.getSecuritySession().getSessionUser().getAttributes().containsKey(targetPropertyUuid)){
        	ISessionUser user = currentUser.getSecuritySession().getSessionUser();
        	
            // Only the first of the attribute's values is compared, cast to String; any later
            // values are ignored.
            actualPropertyValue=(String)user.getAttributeValue(targetPropertyUuid)[0];
        
        
        } 	

        // Example: an expected value Admin and a stored first value ADMIN give true; a user with
        // no such attribute gives false.
        result = propertyValue.equalsIgnoreCase(actualPropertyValue);
    	if (null != ruleDebugger)
    	{
        	StringBuffer sb = new StringBuffer();
        	sb.append("Condition on HasUserPropertyValue returns ");
        	sb.append(result);
        	sb.append(" because expected property has uuid ");
        	sb.append(targetPropertyUuid);	
        	sb.append(" and name ");
        	sb.append(targetProperty);	
        	sb.append(" and the requesting user is ");
        	sb.append(currentUser.getSecuritySession().getSessionUser().getLoginName());
        	sb.append(" who has property value ");
        	sb.append(actualPropertyValue);
        	sb.append(".");
        	logMessage(ruleDebugger, sb.toString());
        }

        return result;
    }


    @Override
	public Object convertFromString(String conditionValueStr)
    {
        // Strings pass through unchanged in both directions. convertToString first asserts that
        // the value is a String.
        return conditionValueStr;
	}

    @Override
	public String convertToString(Object conditionValue)
    {
		RunnerAssert.assertExpectedClass(String.class, conditionValue);
        return (String) conditionValue;
	}

	public String computeKeyForContext(Map context, ConditionOperator op, String conditionValue) {
		// The one-value key form fails in the same way as the one-value evaluate.
		throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Unsupported evaluation with only one condition");
	}

	public String computeKeyForContext(Map context, ConditionOperator op, String conditionValue1,String conditionValue2) {
		// A missing or non-String login name is written as null. The key joins the login name, the
		// operator's toString and both values with colons. For example, login u1, operator op, key
		// k and value v give u1:op:k:v.
		Object usernameObj = context.get("USER_LOGINNAME");
		if (!(usernameObj instanceof String)) {
			usernameObj = null;
		}

		return ((String) usernameObj) + ":" + op + ":" + conditionValue1 + ":" + conditionValue2;
	}
}
