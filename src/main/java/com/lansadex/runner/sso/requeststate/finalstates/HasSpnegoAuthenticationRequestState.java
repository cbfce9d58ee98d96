/*
 * Login-request state with a constant label whose return code is overridden to SKIP_TO_DONE.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class HasSpnegoAuthenticationRequestState extends ARequestLoginState 
{
	/**
	 * Requires the LoginLifecycle singleton and its SSO config when each instance is built.
	 */
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	public String name="HasSpnegoAuthenticationRequestState";
	@Override
	public String getName()
	{
		return name;
	}
	@Override
	public PTModuleReturnCode GetReturnCode()
	{
		
		// Fixed for every request.
		return PTModuleReturnCode.SKIP_TO_DONE;
	}
}
