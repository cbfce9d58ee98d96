/*
 * Tells whether the resource currently requested in an SSO request is the login resource.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;

public interface IisCurrentRequestedResourceToLoginBehavior 
{
	boolean doIsCurrentRequestedResourceToLoginBehavior(ISSORequestResponseParameter ssoRequestResponseParameter);
}
