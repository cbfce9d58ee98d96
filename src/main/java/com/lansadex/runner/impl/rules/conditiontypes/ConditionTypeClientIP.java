/*
 * Tests the client's remote address against one regular expression given as the condition value.
 * evaluate takes the request from the context map filled by ConditionTypeBase.populateContext and
 * returns false, with an error message, when the value, the request or the address is missing.
 * Otherwise it logs whether the match held. The value converts to and from its string form
 * unchanged.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.EnumSet;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class ConditionTypeClientIP extends ConditionTypeBase
{

	public int getConditionTypeID()
	{
		return ConditionTypeConstants.CONDITION_TYPE_ID_CLIENT_IP;
	}

	public int getConditionValueCount(ConditionOperator op)
	{
		return 1;
	}

	public EnumSet getSupportedConditionOperators()
	{
		EnumSet ops = EnumSet.of(ConditionOperator.EQUAL);
		return ops;
	}

	public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
	{
		boolean result = false;

		if (null == conditionValue)
		{
			logErrorMessage(ruleDebugger, "Condition on Client IP Address returns false because the condition value is null.");
			return false;
		}

		HttpServletRequest httpRequest = null;

		try
		{
			// A non-request object under the key, or a null map, is caught and handled as a
			// missing request.
			httpRequest = (HttpServletRequest) context.get(ConditionTypeConstants.CONTEXT_KEY_HTTP_REQUEST);
		}
		catch (Exception e)
		{
			httpRequest = null;
		}
		if (null == httpRequest)
		{
			logErrorMessage(ruleDebugger, "Condition on Client IP Address returns false because the client IP address cannot be found in the context map or is not set properly.");
			return false;
		}

		String strClientIP = httpRequest.getRemoteAddr();

		if (null == strClientIP)
		{
			result = false;
			logErrorMessage(ruleDebugger, "Condition on Client IP Address returns false because the client IP address cannot be obtained from the current HTTP request.");
		}
		else
		{
			String pattern = (String) conditionValue;
			// Pattern.matches needs the whole address to match. A value with no wildcard must
			// therefore equal it exactly, and an unescaped dot matches any character. An invalid
			// expression throws PatternSyntaxException.
			result = Pattern.matches(pattern, strClientIP);
			if (null != ruleDebugger)
			{
				if (result)
				{
					logMessage(ruleDebugger, "Condition on Client IP Address returns true because the client IP address (" + strClientIP + ") matches the condition (" + pattern + ").");
				}
				else
				{
					logMessage(ruleDebugger, "Condition on Client IP Address returns false because the client IP address (" + strClientIP + ") does not match the condition (" + pattern + ").");
				}
			}
		}
		return result;
	}

	public Object convertFromString(String conditionValueStr)
	{
		return conditionValueStr;
	}

	public String convertToString(Object conditionValue)
	{
		return conditionValue.toString();
	}
}
