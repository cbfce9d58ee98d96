/*
 * Login-request state supplying only a fixed label; its return code and checks come from
 * ARequestLoginState.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class HasValidLicenseState extends ARequestLoginState 
{

	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	
	/**
	 * Public and non-final, so getName reflects any reassignment.
	 */
	public String name="HasValidLicenseState";
	@Override
	public String getName() {
		return name;
	}
}
