/*
 * Redirects an SSO request to the interactive login, given the state machine it runs in; it
 * returns nothing.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

public interface IRedirectRequestToInteractiveLoginBehavior 
{
	void redirectRequestToInteractiveLogin(ISSORequestResponseParameter ssoRequestResponseParameter, IRequestLoginStateMachine stateMachine);
}
