/*
 * Checks the request's IP address against the proxy user session and reports whether it passes as
 * a boolean.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public interface IValidateRequestIPAddressAgainstUserSessionBehavior 
{
	boolean doValidateRequestIPAddressAgainstUserSession(HttpServletRequest httpRequest, IProxyUserSession proxyUserSession);
}
