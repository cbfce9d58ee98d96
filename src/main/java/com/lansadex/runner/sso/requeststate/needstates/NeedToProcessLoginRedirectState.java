/*
 * Handles a request that must process a login redirect by passing three hooks to behaviors:
 * session creation from a cookie or query string, the cross-domain origin check, and primary
 * authentication. The behaviors come from the lifecycle's factory by default, or they can be
 * passed in through the second constructor. Either way, m_logger is fetched from the lifecycle's
 * config, because field initializers run before each constructor body. Two hooks log a debug line
 * prefixed with the instance's name, and each hook passes its arguments in the behavior's
 * (parameter, machine) order.
 */
package com.lansadex.runner.sso.requeststate.needstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptPrimaryAuthenticationBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ICheckIsFromCrossDomainBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ICreateUserSessionFromCookieOrQueryStringBehavior;

public class NeedToProcessLoginRedirectState extends ARequestLoginState {

	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
	
	/**
	 * Unlike the other states, this is a public, non-final instance field. Assigning it changes
	 * what getName returns and the log prefix, for that one instance only.
	 */
	public String name = "NeedToProcessLoginRedirectState";
	
	private ICreateUserSessionFromCookieOrQueryStringBehavior createUserSessionFromCookieOrQueryStringBehavior;
	private ICheckIsFromCrossDomainBehavior checkIsFromCrossDomainBehavior;
	private IAttemptPrimaryAuthenticationBehavior attemptPrimaryAuthenticationBehavior;

	/**
	 * Resolves all three behaviors from the lifecycle's behavior factory, so this path needs the
	 * factory to be available.
	 */
	public NeedToProcessLoginRedirectState()
	{
		createUserSessionFromCookieOrQueryStringBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getCreateUserSessionFromCookieOrQueryStringBehavior();
		checkIsFromCrossDomainBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getCheckIsFromCrossDomainBehavior();
		attemptPrimaryAuthenticationBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptPrimaryAuthenticationBehavior();
	}
	
	/**
	 * Stores the given behaviors as they are, without null checks. A null argument causes a
	 * NullPointerException only later, when the hook that uses it is called.
	 */
	public NeedToProcessLoginRedirectState(ICreateUserSessionFromCookieOrQueryStringBehavior createUserSessionFromCookieOrQueryStringBehavior, ICheckIsFromCrossDomainBehavior checkIsFromCrossDomainBehavior, IAttemptPrimaryAuthenticationBehavior attemptPrimaryAuthenticationBehavior)
	{
		this.createUserSessionFromCookieOrQueryStringBehavior = createUserSessionFromCookieOrQueryStringBehavior;
		this.checkIsFromCrossDomainBehavior = checkIsFromCrossDomainBehavior;
		this.attemptPrimaryAuthenticationBehavior = attemptPrimaryAuthenticationBehavior;
	}
	
	public String getName()
	{
		return name;
	}
	
	@Override
	public void doCreateUserSessionFromCookieOrQueryString(
			ISSORequestResponseParameter ssoRequestParam, IRequestLoginStateMachine _request) {
		
		m_logger.Debug(name + ":" + "Attempting to create a user session from a cookie or query string");
		createUserSessionFromCookieOrQueryStringBehavior.attemptCreateUserSessionFromCookieOrQueryString(ssoRequestParam, _request);
	}
	
	@Override
	public void checkIsCrossDomain(IRequestLoginStateMachine _request, ISSORequestResponseParameter ssoRequestParam) {
		// The state takes (machine, parameter) and passes them on swapped. Unlike the other two
		// hooks, nothing is logged before delegating.
		checkIsFromCrossDomainBehavior.checkIsFromCrossDomain(ssoRequestParam, _request);
	}
	
	@Override
	public void doPrimaryAuthentication(IRequestLoginStateMachine _request,
			ISSORequestResponseParameter ssoRequestParam) throws RunnerException {
		m_logger.Debug(name + ":" + "Attempting to do primary authentication");
		// A RunnerException from the behavior is not caught here and reaches whoever invoked the
		// hook.
		attemptPrimaryAuthenticationBehavior.doPrimaryAuthentication(ssoRequestParam, _request);		
	}
	
	

	
	
}
