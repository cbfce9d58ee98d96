/*
 * Checks that a proxy user session has not timed out for a request, reporting the result as a
 * boolean.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public interface IValidateNoTimeoutOnProxyUserSessionObjBehavior 
{
	boolean doValidateNoSessionTimeout(HttpServletRequest httpRequest, IProxyUserSession proxyUserSession);
}
