/*
 * Login-request state that keeps the inherited return code and forwards its cross-domain check to
 * a behavior from the LoginLifecycle factory.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.ICheckIsFromCrossDomainBehavior;

public class HasCreatedSessionFromCookieOrQueryStringState extends ARequestLoginState 
{
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	/**
	 * The label omits the class's State suffix, so code matching on getName must use this exact
	 * string.
	 */
	public static final String strName="HasCreatedSessionFromCookieOrQueryString";
	
	@Override
	public String getName()
	{
		
		return strName;
	}
	/**
	 * Resolved during construction; both this field and the logger require LoginLifecycle to be
	 * initialized first.
	 */
	private ICheckIsFromCrossDomainBehavior checkIsFromCrossDomainBehavior
	= LoginLifecycle.getInstance().ssoBehaviorFactory.getCheckIsFromCrossDomainBehavior();
	@Override
	public void checkIsCrossDomain(IRequestLoginStateMachine _request, ISSORequestResponseParameter ssoRequestParam) 
	{
		checkIsFromCrossDomainBehavior.checkIsFromCrossDomain(ssoRequestParam, _request);
		
	}
}
