/*
 * Condition that holds when the request is secure: getResult passes its flag through unchanged,
 * the opposite of ConditionTypeNonsecureRequest's negation.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

/**
 * MAN : 11
 *
 */
public class ConditionTypeSecureRequest extends AConditionTypeSecurityRequest
{
	/**
	 * Constructor
	 */
	public ConditionTypeSecureRequest()
	{
	}

	@Override
	public int getConditionTypeID()
	{
		return ConditionTypeConstants.CONDITION_TYPE_ID_SECUREREQUEST;
	}

	@Override
	protected String getNameForLogging()
	{
		return "Secure (SSL) Request Condition Type";
	}

	@Override
	protected boolean getResult(boolean isSecure)
	{
		return isSecure;
	}
}
