/*
 * Login-request state supplying only its label; the rest comes from ARequestLoginState.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class HasRIDasUrlParameterState extends ARequestLoginState 
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	/**
	 * Returned by getName; being public and non-final, it can be reassigned.
	 */
	public String name="HasRIDasUrlParameterState";
	@Override
	public String getName() 
	{
		return name;
	}
}
