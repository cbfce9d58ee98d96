/*
 * Fetches the proxy user session that belongs to a servlet request.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public interface IGetUserSessionBehavior 
{
	IProxyUserSession doGetUserSession(HttpServletRequest httpRequest);
}
