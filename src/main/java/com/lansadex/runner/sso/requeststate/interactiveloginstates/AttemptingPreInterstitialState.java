/*
 * Only reports its fixed name and adds no hook overrides; its construction still needs the
 * lifecycle's SSO config, because that is where the logger comes from.
 */
package com.lansadex.runner.sso.requeststate.interactiveloginstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class AttemptingPreInterstitialState  extends ARequestLoginState
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);

	public static final String strName = "AttemptingPreInterstitialState";
		
	public String getName()
	{
		return strName;
	}
	
}
