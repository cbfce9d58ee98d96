package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public interface IIsValidUserSessionBehavior 
{
	/**
	 * The first parameter is the servlet request despite its name requestedResource.
	 */
	boolean doIsValidUserSession(HttpServletRequest requestedResource, IProxyUserSession proxyUserSession, boolean ignoreTimeout);
}
