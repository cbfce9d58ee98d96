/*
 * Shared behaviour for condition types: it fills the context map that their evaluate methods read,
 * gives a two-value evaluate that drops the second value, and offers logging helpers that do
 * nothing without a debugger.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This abstract implementation provides the typical class behavior
 * 
 */
public abstract class ConditionTypeBase implements IConditionType
{
	public void populateContext(Map context, HttpServletRequest request, IRunnerResource requestedResource)
	{
		// Subclasses read the request back under this same constant key, so both sides must use
		// the constant.
		context.put(ConditionTypeConstants.CONTEXT_KEY_HTTP_REQUEST, request);
		context.put(ConditionTypeConstants.CONTEXT_KEY_REQUESTED_RESOURCE, requestedResource);
	}


	public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, Object conditionValue2,
			RuleDebugger ruleDebugger){
		// The second value is ignored here; a type that needs two values overrides this method.
		return evaluate(context,op,conditionValue, ruleDebugger);
	}
	 public static void logMessage(RuleDebugger ruleDebugger, String msg) 
	 {
		 if (null != ruleDebugger) 
		 {
			 ruleDebugger.addMsg(msg);
		 }			
	 	}
	 
	 
	 public static void logErrorMessage(RuleDebugger ruleDebugger, String msg) 
	 {
		if (null != ruleDebugger) 
		 {
			 ruleDebugger.addErrorMsg(msg);
		 }	 	
	 }
}
