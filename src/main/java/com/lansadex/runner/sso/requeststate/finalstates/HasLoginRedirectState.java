/*
 * Login-request state that supplies just its label, inheriting everything else from
 * ARequestLoginState.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class HasLoginRedirectState extends ARequestLoginState 
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	/**
	 * Public and non-final, so other code may change the reported label.
	 */
	public String name="HasLoginRedirectState";
	@Override
	public String getName() {
		return name;
	}
}
