/*
 * Base for request conditions whose result depends on whether the current HTTP request came over a
 * secure channel. evaluate reads the request from the context map under the shared HTTP request
 * key and calls isSecure on it. It then passes that flag to the subclass's getResult, so a
 * subclass only decides how the flag maps to true or false. These conditions carry no value: the
 * value count is zero, only EQUAL is offered, and both conversions return null.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.EnumSet;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public abstract class AConditionTypeSecurityRequest extends ConditionTypeBase
{

	public abstract int getConditionTypeID();

	protected abstract String getNameForLogging(); // This will be used in log messages; therefore give a readable name

	public int getConditionValueCount(ConditionOperator op)
	{
		return 0;
	}

	public EnumSet getSupportedConditionOperators()
	{
		EnumSet ops = EnumSet.of(ConditionOperator.EQUAL);
		return ops;
	}

	public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
	{
		HttpServletRequest httpRequest = null;

		try
		{
			// Any exception here counts as a missing request, such as a ClassCastException when
			// the key holds another type or a NullPointerException on a null map.
			httpRequest = (HttpServletRequest) context.get(ConditionTypeConstants.CONTEXT_KEY_HTTP_REQUEST);
		}
		catch (Exception e)
		{
			httpRequest = null;
		}
		if (null == httpRequest)
		{
			logErrorMessage(ruleDebugger, "Condition on " + getNameForLogging() + " returns false because the HTTP request cannot be found in the context map or is not set properly.");
			return false;
		}

		boolean isSecureRequest = httpRequest.isSecure();

		boolean result = getResult(isSecureRequest);
		if (null != ruleDebugger)
		{
			if (isSecureRequest)
			{
				logMessage(ruleDebugger, "Condition on " + getNameForLogging() + " returns " + result + " because the protocol of the current request (" + conditionValue
						+ ") is over secure protocol (https)");
			}
			else
			{
				logMessage(ruleDebugger, "Condition on " + getNameForLogging() + " returns " + result + " because the User-Agent of the current request (" + conditionValue
						+ ") is over non-secure protocol (http)");
			}
		}

		return result;
	}

	protected abstract boolean getResult(boolean isSecure);

	public Object convertFromString(String conditionValueStr)
	{
		return null;
	}

	public String convertToString(Object conditionValue)
	{
		return null;
	}
}
