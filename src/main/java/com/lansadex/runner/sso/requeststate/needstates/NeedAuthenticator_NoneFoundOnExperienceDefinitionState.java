/*
 * Reports a fixed state name and overrides no request hooks; creating an instance fetches a logger
 * from the lifecycle's SSO config.
 */
package com.lansadex.runner.sso.requeststate.needstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class NeedAuthenticator_NoneFoundOnExperienceDefinitionState extends ARequestLoginState
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);

	public final static String strName = "NeedAuthenticator_NoneFoundOnExperienceDefinitionState";

	public String getName()
	{
		return strName;
	}
	
}
