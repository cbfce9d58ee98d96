/*
 * Performs primary authentication for an SSO request inside the given state machine; it returns
 * nothing, so any result goes through the parameter or machine.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

public interface IAttemptPrimaryAuthenticationBehavior 
{
	void doPrimaryAuthentication(ISSORequestResponseParameter ssoRequestResponseParameter, IRequestLoginStateMachine stateMachine);
}
