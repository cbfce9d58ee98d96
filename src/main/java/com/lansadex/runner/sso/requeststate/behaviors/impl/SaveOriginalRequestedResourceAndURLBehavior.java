/*
 * Records on the SSO HTTP session where a user was headed before a login-domain redirect: first as
 * a parsed URL object, then as the runner resource mapped from the same string. The two steps run
 * independently. A failure in either is logged as a warning and is not passed on to the caller, so
 * the second step still runs when URL parsing fails. Both fields are read from the LoginLifecycle
 * singleton when an instance is built, so its SSO config must already exist.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.resource.IResourceMappingService;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSOHttpSession;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.ISaveOriginalRequestedResourceAndURLBehavior;

import javax.servlet.http.HttpServletRequest;

public class SaveOriginalRequestedResourceAndURLBehavior implements
		ISaveOriginalRequestedResourceAndURLBehavior {

	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
	private IOKLogger logger = ssoConfig.getLogger(this);
	/**
	 * Shared prefix for both warnings; each catch appends the URL, its own consequence and the
	 * session ID text.
	 */
	public static final String SAVE_ORIGINAL_RESOURCE_MESSAGE =
		"Failed to save original requested resource from a different domain.  The SSO redirect to login may not have properly preserved " +
		"the URL in the query string to the login domain. ";
	
	public void doSaveOriginalRequestedResourceAndURL(HttpServletRequest request,
			ISSOHttpSession ssoHttpSession, String originalDestinationURLStr) {

		IOKUrl originalURL = null;
		
		//save the IOKUrl off as well
		try {
			// If createURL throws RunnerException, setOriginalRequestedURL is skipped and
			// originalURL stays null for the login-redirect property set after the catch.
			originalURL = ssoConfig.getApplication().createURL(originalDestinationURLStr);
			ssoHttpSession.setOriginalRequestedURL(originalURL);
		}
		catch(RunnerException parseException) {
			logger.Warn(parseException, SAVE_ORIGINAL_RESOURCE_MESSAGE + originalDestinationURLStr +
					"  " + "This will cause failure to redirect " +
					"to the original requested resource."+ ssoConfig.getLogMessageForHttpSessionID(request, ssoHttpSession));
		}
		//we should set this session property, even if we could not parse the URL.
		ssoHttpSession.setOriginalRequestedURLFromLoginRedirect(originalURL);
		
		// A failure thrown as an Exception by the mapping lookup or by the null assertion ends in
		// the catch below, which clears the stored resource.
		try {
			IResourceMappingService resourceMappingService = ssoConfig.
				getApplication().
					getResourceMappingService();
			
			IRunnerResource originalRequestedResource = resourceMappingService.getRunnerResource(originalDestinationURLStr);
			// The lookup returns null for an unmapped URL, and this assertion turns that into the
			// failure path instead of storing null as a valid resource.
			RunnerAssert.assertNotNull("The ResourceMappingService failed to map a resource from this URL: " + originalDestinationURLStr
					, originalRequestedResource);
			ssoHttpSession.setOriginalRequestedResource(originalRequestedResource);
		}
		catch(Exception anyException) {
			logger.Warn(anyException, SAVE_ORIGINAL_RESOURCE_MESSAGE + originalDestinationURLStr +
					"  " + "This will cause an improper authentication level " +
					"to be achieved during login and " +
					"the correct authenticators will not fire."+ ssoConfig.getLogMessageForHttpSessionID(request, ssoHttpSession));
			ssoHttpSession.setOriginalRequestedResource(null); //may have over written a good resource if the URL above fails to parse
		}
	}
}
