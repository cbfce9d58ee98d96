/*
 * Decides whether an incoming login redirect on a servlet request should be processed, also given
 * the intermodule data.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.modules.IIntermoduleData;

import javax.servlet.http.HttpServletRequest;

public interface IShouldProcessIncomingLoginRedirectBehavior 
{
	boolean doShouldProcessIncomingLoginRedirect(HttpServletRequest httpServletRequest, IIntermoduleData intermoduleData);
}
