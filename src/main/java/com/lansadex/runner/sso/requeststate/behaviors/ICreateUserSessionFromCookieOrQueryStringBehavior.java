/*
 * Tries to build a user session from a cookie or the query string of an SSO request, returning
 * whether it succeeded.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

public interface ICreateUserSessionFromCookieOrQueryStringBehavior 
{
	boolean attemptCreateUserSessionFromCookieOrQueryString(ISSORequestResponseParameter ssoRequestResponseParameter, IRequestLoginStateMachine stateMachine);
}
