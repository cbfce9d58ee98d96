/*
 * Checks whether an SSO request comes from another domain, given the state machine; it returns
 * nothing, unlike the boolean checks here.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

public interface ICheckIsFromCrossDomainBehavior 
{
	void checkIsFromCrossDomain(ISSORequestResponseParameter ssoRequestResponseParameter, IRequestLoginStateMachine stateMachine);
}
