/*
 * Login-request state that returns CONTINUE_TO_NEXT_MODULE and delegates its cross-domain check to
 * a behavior object.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.ICheckIsFromCrossDomainBehavior;

public class HasCreatedNewIProxyUserSessionFromRunnerIdentity extends ARequestLoginState 
{

	public String name="HasCreatedNewIProxyUserSessionFromRunnerIdentity";
	@Override
	public String getName()
	{
		return name;
	}
	@Override
	public PTModuleReturnCode GetReturnCode() 
	{
		
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}
	
	/**
	 * Fetched per instance during construction, so LoginLifecycle's ssoBehaviorFactory must be
	 * ready before this state is created.
	 */
	private ICheckIsFromCrossDomainBehavior checkIsFromCrossDomainBehavior
	= LoginLifecycle.getInstance().ssoBehaviorFactory.getCheckIsFromCrossDomainBehavior();
	
	@Override
	public void checkIsCrossDomain(IRequestLoginStateMachine _request, ISSORequestResponseParameter ssoRequestParam) 
	{
		// Arguments are passed in the reverse order of this method's parameters, matching the
		// behavior's signature.
		checkIsFromCrossDomainBehavior.checkIsFromCrossDomain(ssoRequestParam, _request);
	}
}
