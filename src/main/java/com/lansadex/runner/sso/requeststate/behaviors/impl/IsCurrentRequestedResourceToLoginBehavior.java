/*
 * Reports whether the currently requested resource in the request's intermodule data is marked as
 * a login resource.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.behaviors.IisCurrentRequestedResourceToLoginBehavior;

public class IsCurrentRequestedResourceToLoginBehavior implements IisCurrentRequestedResourceToLoginBehavior {

	public boolean doIsCurrentRequestedResourceToLoginBehavior(ISSORequestResponseParameter ssoParameter) {
		// The null checks short-circuit from left to right, so each getter is dereferenced only
		// once its owner is known to be non-null, and any missing link yields false.
		if (ssoParameter.getIntermoduleData() != null && 
			ssoParameter.getIntermoduleData().getCurrentRequestedResource() != null &&
			ssoParameter.getIntermoduleData().getCurrentRequestedResource().getAuthenticationInfo() != null &&
			ssoParameter.getIntermoduleData().getCurrentRequestedResource().getAuthenticationInfo().isLoginResource()) {
			return true;
		}
		
		return false;
	}

}
