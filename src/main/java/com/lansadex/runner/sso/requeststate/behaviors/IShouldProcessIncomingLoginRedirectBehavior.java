package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.modules.IIntermoduleData;

import javax.servlet.http.HttpServletRequest;

public interface IShouldProcessIncomingLoginRedirectBehavior 
{
	/**
	 * The second parameter is intermodule data despite its name ssoRequestResponseParameter.
	 */
	boolean doShouldProcessIncomingLoginRedirect(HttpServletRequest httpServletRequest, IIntermoduleData ssoRequestResponseParameter);
}
