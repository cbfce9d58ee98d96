/*
 * Login-request state with a constant label that overrides the return code so the pipeline
 * continues to the next module.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class HasCompletedSSOLoginModuleValidationState extends ARequestLoginState 
{        
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this); 
	
	public static final String name="HasCompletedSSOLoginModuleValidationState";
	@Override
	public PTModuleReturnCode GetReturnCode() 
	{
		// This result does not depend on the request, unlike the states that return SKIP_TO_DONE.
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}
	@Override
    public String getName()
    {
    	return name;
    }
}
