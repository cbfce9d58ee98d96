/*
 * Login-request state labelled by a constant; everything else is inherited from
 * ARequestLoginState.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class AuthenticationFailedState extends ARequestLoginState 
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	
	/**
	 * Static final, so the label is shared and cannot be reassigned.
	 */
	public static final String strName="AuthenticationFailedState";
	@Override
	public String getName() {
		return strName;
	}
}
