/*
 * Login-request state whose return code is fixed at SKIP_TO_DONE; its label comes from the name
 * field below.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class HasNetegrityAuthenticationRequestState extends ARequestLoginState 
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	public String name="HasOblixAuthenticationRequestState";
	@Override
	public String getName() {
		
		return name;
	}
	@Override
	public PTModuleReturnCode GetReturnCode()
	{
		
		// Same result for every request; nothing from the request is examined.
		return PTModuleReturnCode.SKIP_TO_DONE;
	}
}
