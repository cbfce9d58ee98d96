/*
 * Login-request state that returns CONTINUE_TO_NEXT_MODULE and forwards its cross-domain check to
 * a behavior from the LoginLifecycle factory, keeping no decision logic of its own.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.ICheckIsFromCrossDomainBehavior;

public class HasSpnegoIdentityState extends ARequestLoginState 
{
	/**
	 * Like the behavior field, resolved at construction from the LoginLifecycle singleton.
	 */
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	public String name="HasSpnegoIdentityState";
	@Override
	public String getName() {
		return name;
	}
	@Override
	public PTModuleReturnCode GetReturnCode() {
		
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}
	
	
	/**
	 * Looked up per instance when the state is created.
	 */
	private ICheckIsFromCrossDomainBehavior checkIsFromCrossDomainBehavior
	= LoginLifecycle.getInstance().ssoBehaviorFactory.getCheckIsFromCrossDomainBehavior();
	
	
	@Override
	public void checkIsCrossDomain(IRequestLoginStateMachine _request, ISSORequestResponseParameter ssoRequestParam) 
	{
		// The behavior receives the parameter object first and the state machine second.
		checkIsFromCrossDomainBehavior.checkIsFromCrossDomain(ssoRequestParam, _request);
	}
	
}
