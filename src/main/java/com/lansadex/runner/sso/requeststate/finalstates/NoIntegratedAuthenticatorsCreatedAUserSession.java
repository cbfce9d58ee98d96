/*
 * Login-request state that supplies only its label and inherits all other behavior from
 * ARequestLoginState.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class NoIntegratedAuthenticatorsCreatedAUserSession extends ARequestLoginState 
{
	/**
	 * Needs the LoginLifecycle singleton and its SSO config to exist when the state is built.
	 */
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	public String name="NoIntegratedAuthenticatorsCreatedAUserSession";
	@Override
	public String getName() {
		return name;
	}
}
