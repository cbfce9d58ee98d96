package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.SSOHttpSession;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.ISaveExperienceDefinitionAndOriginalResourceBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISaveOriginalRequestedResourceAndURLBehavior;

import javax.servlet.http.HttpServletRequest;

public class SaveExperienceDefinitionAndOriginalResourceBehavior implements
		ISaveExperienceDefinitionAndOriginalResourceBehavior {

	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
private IOKLogger logger = ssoConfig.getLogger(this);
	
	
	/**
	 * The original requested resource and URL are saved only when either one is missing from the
	 * session, and the experience definition is always cached. redirectURLStr is used only in the
	 * save case.
	 */
	public void doSaveExperienceDefinitionAndOriginalResource(HttpServletRequest request, String redirectURLStr, 
			IExperienceDefinition experience) {
		// request.getSession() creates an HTTP session if none exists, so this method always
		// leaves the request with one.
		SSOHttpSession ssoHttpSession = new SSOHttpSession(ssoConfig.getApplication(), request.getSession());
		IRunnerResource originalRequestedResource = ssoHttpSession.getOriginalRequestedResource();
		
		//check to see if an original requested resource and URL has been saved to the session
		if (ssoHttpSession.getOriginalRequestedURLFromLoginRedirect() == null || originalRequestedResource == null) {
			//we need to save an original requested resource and URL for later recovery during the SSO process. This value will be used
			//to redirect the user to the originally requested resource after authentication.
			ISaveOriginalRequestedResourceAndURLBehavior saveOriginalRequestedResourceAndURLBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getSaveOriginalRequestedResourceAndURLBehavior();
			// Both values are saved together even when only one was missing.
			saveOriginalRequestedResourceAndURLBehavior.doSaveOriginalRequestedResourceAndURL(request, ssoHttpSession, redirectURLStr);
			//refresh originalRequestedResource variable in case resource was changed in SaveOriginalRequestedResourceAndURLBehavior method
			originalRequestedResource = ssoHttpSession.getOriginalRequestedResource();
		}
		
		//Utilize the experience utility to cache the experience definition.
		ExperienceUtility experienceUtility = new ExperienceUtility();
		// This runs even when nothing was saved above, so a resource already in the session is
		// kept while the given experience is still cached.
		experienceUtility.cacheExperienceDefinition(experience,request);
	}
	
}
