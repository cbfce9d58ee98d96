/*
 * Condition that holds when the request is not secure: getResult negates the flag it receives, the
 * reverse of ConditionTypeSecureRequest.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

/**
 * MAN : 12
 *
 */
public class ConditionTypeNonsecureRequest extends AConditionTypeSecurityRequest
{
    @Override
    public int getConditionTypeID()
	{
		return ConditionTypeConstants.CONDITION_TYPE_ID_NONSECUREREQUEST;
	}

	@Override
	protected String getNameForLogging()
	{
		return "Nonsecure (non-SSL) Request Condition Type";
	}

	@Override
	protected boolean getResult(boolean isSecure)
	{
		return !isSecure;
	}
}
