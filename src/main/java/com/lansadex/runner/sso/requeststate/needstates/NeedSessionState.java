/*
 * Passes primary authentication and session creation from a cookie or query string to behaviors
 * supplied by the lifecycle's factory, logging a debug line before each call. Every instance
 * resolves its logger and both behaviors during construction, so the LoginLifecycle singleton has
 * to be set up first. It also reports the fixed name NeedSessionState, which prefixes its log
 * messages.
 */
package com.lansadex.runner.sso.requeststate.needstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptPrimaryAuthenticationBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ICreateUserSessionFromCookieOrQueryStringBehavior;

public class NeedSessionState extends ARequestLoginState
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);

	public static final String strName = "NeedSessionState";
	/**
	 * Created from the factory during each construction, through the field initializer, so
	 * instances never share the reference by way of static state.
	 */
	private ICreateUserSessionFromCookieOrQueryStringBehavior createUserSessionFromCookieOrQueryStringBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getCreateUserSessionFromCookieOrQueryStringBehavior();
	private IAttemptPrimaryAuthenticationBehavior attemptPrimaryAuthenticationBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptPrimaryAuthenticationBehavior();
	
	public String getName()
	{
		return strName;
	}
	
	@Override
	public void doPrimaryAuthentication(IRequestLoginStateMachine _request,
			ISSORequestResponseParameter ssoRequestParam) throws RunnerException {
		m_logger.Debug(strName + ":Attempting to do primary authentication");
		// The arguments arrive as (machine, parameter) and are passed in the behavior's
		// (parameter, machine) order. A RunnerException from the behavior propagates to the
		// caller.
		attemptPrimaryAuthenticationBehavior.doPrimaryAuthentication(ssoRequestParam, _request);		
	}

	@Override
	public void doCreateUserSessionFromCookieOrQueryString(
			ISSORequestResponseParameter ssoRequestParam, IRequestLoginStateMachine _request) {
		m_logger.Debug(strName + ":Attempting to create a user session from a cookie or query string");
		// The state's parameter order already matches the behavior's, so the call forwards both
		// values in place.
		createUserSessionFromCookieOrQueryStringBehavior.attemptCreateUserSessionFromCookieOrQueryString(ssoRequestParam, _request);
	}
	
}
