/*
 * Validates a proxy user session for a request; the ignoreTimeout flag asks the check to disregard
 * session timeout.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public interface IIsValidUserSessionBehavior 
{
	boolean doIsValidUserSession(HttpServletRequest request, IProxyUserSession proxyUserSession, boolean ignoreTimeout);
}
