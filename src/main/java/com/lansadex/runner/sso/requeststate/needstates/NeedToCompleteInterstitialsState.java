/*
 * Gives interactive-login redirection to a behavior obtained from the lifecycle's factory, and
 * reports its fixed name. Constructing it resolves both the logger and the behavior, so the
 * lifecycle must already be initialized.
 */
package com.lansadex.runner.sso.requeststate.needstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.IRedirectRequestToInteractiveLoginBehavior;

public class NeedToCompleteInterstitialsState extends ARequestLoginState {

	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);

	public static final String strName = "NeedToCompleteInterstitialsState";
	private IRedirectRequestToInteractiveLoginBehavior redirectRequestToInteractiveLoginBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getRedirectRequestToInteractiveLoginBehavior();

	public String getName()
	{
		return strName;
	}
	
	@Override
	public void redirectRequestToInteractiveLogin(
			IRequestLoginStateMachine _request,
			ISSORequestResponseParameter ssoRequestParam)
	{
		// The arguments are swapped into the behavior's (parameter, machine) order. No log line is
		// written before this call.
		redirectRequestToInteractiveLoginBehavior.redirectRequestToInteractiveLogin(ssoRequestParam, _request);
	}

}
