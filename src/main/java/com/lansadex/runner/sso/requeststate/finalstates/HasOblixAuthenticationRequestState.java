/*
 * Login-request state that reports a constant label and returns SKIP_TO_DONE, whatever the
 * request.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class HasOblixAuthenticationRequestState extends ARequestLoginState 
{
	/**
	 * Initialized per instance from the LoginLifecycle singleton, which must already exist.
	 */
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	public String name="HasOblixAuthenticationRequestState";
	@Override
	public String getName() {
		
		return name;
	}
	@Override
	public PTModuleReturnCode GetReturnCode()
	{
		
		// Request data is not consulted here.
		return PTModuleReturnCode.SKIP_TO_DONE;
	}
}
