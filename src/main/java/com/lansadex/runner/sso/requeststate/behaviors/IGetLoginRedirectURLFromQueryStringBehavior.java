/*
 * Reads the login redirect URL from a request's query string, as a string.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import javax.servlet.http.HttpServletRequest;

public interface IGetLoginRedirectURLFromQueryStringBehavior 
{
	String doGetLoginRedirectURLFromQueryString(HttpServletRequest httpRequest);
}
