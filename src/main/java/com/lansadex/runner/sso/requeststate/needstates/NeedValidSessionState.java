/*
 * Handles primary authentication for a request by passing it to a behavior, after a debug log
 * line. The behavior comes from the lifecycle's factory in the no-argument constructor, or is
 * supplied directly in the other constructor. Either way, the logger is resolved from the
 * lifecycle's config.
 */
package com.lansadex.runner.sso.requeststate.needstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptPrimaryAuthenticationBehavior;

public class NeedValidSessionState  extends ARequestLoginState {
	
	private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
	public static final String strName = "NeedValidSessionState";
	
	/**
	 * Starts as null and is always assigned by whichever constructor runs, since the class has
	 * only the two shown.
	 */
	private IAttemptPrimaryAuthenticationBehavior attemptPrimaryAuthenticationBehavior = null;
	
	public NeedValidSessionState()
	{
		attemptPrimaryAuthenticationBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptPrimaryAuthenticationBehavior();
	}
	
	/**
	 * Uses the given behavior without checking it, so passing null makes doPrimaryAuthentication
	 * fail with a NullPointerException.
	 */
	public NeedValidSessionState(IAttemptPrimaryAuthenticationBehavior attemptPrimaryAuthenticationBehavior)
	{
		this.attemptPrimaryAuthenticationBehavior = attemptPrimaryAuthenticationBehavior;
	}
	
	public String getName()
	{
		return strName;
	}
	
	@Override
	public void doPrimaryAuthentication(IRequestLoginStateMachine _request,
			ISSORequestResponseParameter ssoRequestParam) throws RunnerException {
		m_logger.Debug("NeedValidSessionState:Attempting to do primary authentication");
		// The arguments are swapped into the behavior's (parameter, machine) order, and any
		// RunnerException propagates to the caller.
		attemptPrimaryAuthenticationBehavior.doPrimaryAuthentication(ssoRequestParam, _request);		
	}

	
	
	
}
