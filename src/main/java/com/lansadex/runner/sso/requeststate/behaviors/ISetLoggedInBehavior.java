/*
 * Marks a proxy user session as logged in or out for an SSO request, following the loggedIn flag.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSORequestResponseParameter;

public interface ISetLoggedInBehavior 
{
	void setLoggedIn(ISSORequestResponseParameter ssoRequestResponseParameter, IProxyUserSession proxyUserSession, boolean loggedIn);
}
