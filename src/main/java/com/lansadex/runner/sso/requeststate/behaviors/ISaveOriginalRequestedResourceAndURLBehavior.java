/*
 * Saves the originally requested resource and URL of a request into an SSO HTTP session, along
 * with a fragment.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSOHttpSession;

import javax.servlet.http.HttpServletRequest;

public interface ISaveOriginalRequestedResourceAndURLBehavior 
{
	void doSaveOriginalRequestedResourceAndURL(HttpServletRequest httpServletRequest, ISSOHttpSession session, String fragment);
}
