/*
 * Hands redirection to interactive login off to a behavior supplied by the lifecycle's behavior
 * factory, and reports its fixed state name. The logger and the behavior are both looked up each
 * time an instance is constructed, so the LoginLifecycle singleton and its behavior factory must
 * be ready before this state is created.
 */
package com.lansadex.runner.sso.requeststate.interactiveloginstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.IRedirectRequestToInteractiveLoginBehavior;

public class AttemptingInteractiveLoginState  extends ARequestLoginState
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);

	public static final String strName = "AttemptingInteractiveLoginState";
	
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
		// The behavior takes its arguments in (parameter, machine) order, so they are swapped
		// here. Any effect on the request comes from the behavior itself.
		redirectRequestToInteractiveLoginBehavior.redirectRequestToInteractiveLogin(ssoRequestParam, _request);
	}
}
