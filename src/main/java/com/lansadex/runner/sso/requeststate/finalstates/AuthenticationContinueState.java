/*
 * Login-request state that names itself via getName and inherits all other behavior from
 * ARequestLoginState.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class AuthenticationContinueState extends ARequestLoginState 
{
	/**
	 * Resolved during construction, so LoginLifecycle must be initialized first.
	 */
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	public String name="AuthenticationContinueState";

	@Override
	public String getName() {
		return name;
	}
}
