/*
 * Login-request state whose label and return code are fixed: GetReturnCode returns
 * PTModuleReturnCode.SKIP_TO_DONE instead of the inherited result.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class AuthenticationSuccessMultiStepState extends ARequestLoginState 
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	public String name="AuthenticationSuccessMultiStepState";
	@Override
	public String getName() 
	{
		return name;
	}
	
	@Override
	public PTModuleReturnCode GetReturnCode()
	{
		
		// Returned for every request; no request data is consulted.
		return PTModuleReturnCode.SKIP_TO_DONE;
	}
}
