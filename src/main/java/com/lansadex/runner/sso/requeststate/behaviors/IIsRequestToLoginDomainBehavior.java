/*
 * Tells whether a servlet request is addressed to the login domain, also given the intermodule
 * data.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.modules.IIntermoduleData;

import javax.servlet.http.HttpServletRequest;

public interface IIsRequestToLoginDomainBehavior 
{
	boolean doIsRequestToLoginDomain( HttpServletRequest httpServletRequest, IIntermoduleData imd );
}
