/*
 * Forwards two request actions to behaviors taken from the lifecycle's factory: primary
 * authentication, and building a user session from a cookie or query string. Each action writes a
 * debug line before it delegates. The logger and both behaviors are resolved per instance at
 * construction time, so the lifecycle singleton must be initialized first. The two hooks take
 * their parameters in opposite orders, and each call passes them on in the behavior's (parameter,
 * machine) order.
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

public class NeedRequiredAuthenticationLevelState  extends ARequestLoginState {
	
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
	
	private IAttemptPrimaryAuthenticationBehavior attemptPrimaryAuthenticationBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptPrimaryAuthenticationBehavior();
	private ICreateUserSessionFromCookieOrQueryStringBehavior createUserSessionFromCookieOrQueryStringBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getCreateUserSessionFromCookieOrQueryStringBehavior();
	
	public static final String strName = "NeedRequiredAuthenticationLevelState";
	
	public String getName()
	{
		return strName;
	}
	
	@Override
	public void doPrimaryAuthentication(IRequestLoginStateMachine _request,
			ISSORequestResponseParameter ssoRequestParam) throws RunnerException {
		m_logger.Debug(strName + ":Attempting to do primary authentication");
		// A RunnerException thrown by the behavior is not caught here and reaches the caller
		// unchanged.
		attemptPrimaryAuthenticationBehavior.doPrimaryAuthentication(ssoRequestParam, _request);		
	}

	@Override
	public void doCreateUserSessionFromCookieOrQueryString(
			ISSORequestResponseParameter ssoRequestParam, IRequestLoginStateMachine _request) {
		m_logger.Debug(strName + ":Attempting to create a user session from a cookie or query string");
		// Here the state receives the parameter first and the machine second, which is the reverse
		// of doPrimaryAuthentication. The behavior gets them in that same order, so no swap is
		// needed.
		createUserSessionFromCookieOrQueryStringBehavior.attemptCreateUserSessionFromCookieOrQueryString(ssoRequestParam, _request);
	}
	
		
}
