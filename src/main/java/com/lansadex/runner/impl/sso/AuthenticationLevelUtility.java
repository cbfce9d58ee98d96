package com.lansadex.runner.impl.sso;

import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;

/**
 * A utility class to calculate some "minimum" authentication levels.
 */

public class AuthenticationLevelUtility
{
	/**
	 * Returns the higher of the resource's required level and the requested level. With no
	 * resource the base is -1. For example, required 2 and requested 3 gives 3. _intermoduleData
	 * must not be null.
	 */
	public int GetRequiredAuthenticationLevel(IRunnerResource _requestedResource, IIntermoduleData _intermoduleData)
	{
		int nRequiredLevel = -1;
		if (_requestedResource != null) {
			// the required authentication level configured for this resource
			nRequiredLevel = _requestedResource.getAuthenticationInfo().getRequiredAuthenticationLevel();
		}
		if (_intermoduleData.getRequestedAuthenticationLevel() > nRequiredLevel) {
			// a higher requested authentication level takes precedence
			nRequiredLevel = _intermoduleData.getRequestedAuthenticationLevel();
		}
		
		return nRequiredLevel;
	}
}
