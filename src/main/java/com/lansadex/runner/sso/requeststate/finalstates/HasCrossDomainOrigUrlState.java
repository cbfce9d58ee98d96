/*
 * Login-request state that answers the original-request access check by delegating to one behavior
 * object shared across all instances.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.ICheckHasAccessToOrigRequestBehavior;

public class HasCrossDomainOrigUrlState extends ARequestLoginState 
{
	public  String name="HasCrossDomainOrigUrl";
	@Override
	public String getName() 
	{
		return name;
	}
	
	
	/**
	 * Static, so it is fetched once when the class is initialized; LoginLifecycle must be set up
	 * before this class is first used.
	 */
	private static final ICheckHasAccessToOrigRequestBehavior checkHasAccessToOrigRequestBehavior
	= LoginLifecycle.getInstance().ssoBehaviorFactory.getCheckHasAccessToOrigRequestBehavior();
	@Override
	public void checkHasAccessToOrigRequest(IRequestLoginStateMachine _request,	ISSORequestResponseParameter ssoRequestParam)
	{
		checkHasAccessToOrigRequestBehavior.checkHasAccessToOrigRequest(ssoRequestParam, _request);		
	}
}
