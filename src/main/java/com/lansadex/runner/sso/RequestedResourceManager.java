/*
 * Finds the resource that was first requested before login and the authentication level it needs.
 * The lookup prefers the copy on the SSO HTTP session and falls back to the intermodule data, or
 * goes straight to the intermodule data when asked. getRequiredAuthenticationLevel builds on that
 * lookup and substitutes the configured secure level when nothing can be found.
 */
package com.lansadex.runner.sso;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.impl.sso.AuthenticationLevelUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;

public class RequestedResourceManager {
	
	public static final String NO_ORIGINAL_REQUESTED_RESOURCE_MESSAGE = "No original requested resource was found on the PTIntermoduleData; ";

	protected ISSOConfig ssoConfig = null;
	protected IOKLogger logger = null;
	protected HttpRequestHeaderUtility requestHeaderUtil = null;
	protected ExperienceUtility experienceUtility = null;

	public RequestedResourceManager(ISSOConfig ssoConfigParam) {
		ssoConfig = ssoConfigParam;
		logger = ssoConfig.getLogger(this);
		requestHeaderUtil = new HttpRequestHeaderUtility(); 
		experienceUtility = new ExperienceUtility();
	}
	
	/**
	 * Uses the session-first lookup.
	 */
	public IRunnerResource getOriginalRequestedResource(ISSORequestResponseParameter ssoParameter) {	
		return getOriginalRequestedResource(ssoParameter, true);
	}

	//when checkSsoHttpSessionFirst is false, the resource is always taken from the intermodule data
	public IRunnerResource getOriginalRequestedResource(ISSORequestResponseParameter ssoParameter, boolean checkSsoHttpSessionFirst) {
				
		// A resource that is found must carry authentication info, or the assertion at 440 fails.
		// A null result is only logged as a warning and returned.
		ISSOHttpSession ssoHttpSession =  ssoParameter.getSSOHttpSession();
		IRunnerResource originalRequestedResource = ssoHttpSession.getOriginalRequestedResource();
			
		// Falls back to the intermodule data when the session has no resource, or when the caller
		// asked to skip the session copy.
		if (originalRequestedResource == null || !checkSsoHttpSessionFirst)  
		{
			IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
			originalRequestedResource = intermoduleData.getOriginalRequestedResource();
		}
		
		if (originalRequestedResource == null)
		{
			logger.Warn(NO_ORIGINAL_REQUESTED_RESOURCE_MESSAGE);
		}
		else
		{
			RunnerAssert.assertNotNullObject("Authentication info on the requested resource was null", originalRequestedResource.getAuthenticationInfo());
		}
		
		return originalRequestedResource;
	}              
	
	/**
	 * Returns the level from AuthenticationLevelUtility unchanged, except when there is no
	 * resource and the utility gives -1. In that case the configured secure level is used: with a
	 * secure level of 3, the result is 3. A resource that is present with a level of -1 still
	 * returns -1.
	 */
	public int getRequiredAuthenticationLevel(ISSORequestResponseParameter ssoParameter)
	{
		IRunnerResource originalRequestedResource = getOriginalRequestedResource(ssoParameter);
		
		AuthenticationLevelUtility util = new AuthenticationLevelUtility();
		int nRequiredLevel = util.GetRequiredAuthenticationLevel(originalRequestedResource, ssoParameter.getIntermoduleData());
		
		//without a requested resource the required level is unknown; assume the secure level
		if (originalRequestedResource == null && nRequiredLevel == -1) 
		{
			nRequiredLevel  = ssoConfig.getSecureAuthenticationLevel();
			logger.Warn(NO_ORIGINAL_REQUESTED_RESOURCE_MESSAGE + "assuming required authentication level: " + nRequiredLevel);
		}
		return nRequiredLevel;
	}

}
