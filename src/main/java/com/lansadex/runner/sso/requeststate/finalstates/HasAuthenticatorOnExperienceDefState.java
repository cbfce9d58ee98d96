/*
 * Login-request state with a constant label; its return code and checks are inherited from
 * ARequestLoginState.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class HasAuthenticatorOnExperienceDefState extends ARequestLoginState
{
	/**
	 * Initialized per instance from the LoginLifecycle singleton, which must already be set up.
	 */
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	
	public static final String name="HasAuthenticatorOnExperienceDefState";
	@Override
	public String getName()
	{
		return name;
	}
}
