/*
 * Checks whether a proxy user session's user is in the login tracking map, reporting the result as
 * a boolean.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public interface IValidateUserIsInLoginTrackingMapBehavior 
{
	boolean doValidateUserIsInLoginTrackingMap(HttpServletRequest httpRequest, IProxyUserSession proxyUserSession);
}
