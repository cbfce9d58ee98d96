/*
 * Decides whether a request meets the authentication level a requested runner resource needs, also
 * given the intermodule data.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;

import javax.servlet.http.HttpServletRequest;

public interface IHasRequiredAuthenticationLevelBehavior 
{
	boolean doHasRequiredAuthenticationLevel(HttpServletRequest servletRequest, IRunnerResource requestedResource, IIntermoduleData imd); 
}
