/*
 * Checks whether the original request may be accessed, given the SSO parameter and state machine;
 * it returns nothing to the caller.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

public interface ICheckHasAccessToOrigRequestBehavior 
{
	void checkHasAccessToOrigRequest(ISSORequestResponseParameter ssoRequestResponseParameter, IRequestLoginStateMachine stateMachine);
}
