/*
 * Handles the early steps of SSO login for a request. It decides whether SSO must start, prepares
 * the session, and judges whether interactive or anonymous login can be used.
 * startSSOLoginSequence clears a LOGGED_IN state that has no valid user session. Unless the
 * request is in HAS_RID_AS_URL_PARAMETER, it records the original destination through
 * LoginDomainRedirectManager, saves the resource and experience through a behavior, and copies the
 * requested authentication level onto the session; a request in that state is moved to
 * NEED_SESSION instead. isInteractiveLoginAllowed and
 * attemptAnonymousAuthenticationWhenInteractiveAllowed both rely on the original requested
 * resource from RequestedResourceManager and on the experience's proxy authenticator.
 */
package com.lansadex.runner.sso;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.authentication.IIntegratedAuthenticationHandler;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorManager;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptSaveOriginalRequestedResourceAndExperience;
import com.lansadex.runner.sso.user.ProxyUserLoginManager;
import com.lansadex.runner.sso.user.ProxyUserLogoutManager;
import com.lansadex.runner.sso.user.ProxyUserSessionChecker;

public class LoginStateManager implements ILoginStateManager 
{
	protected ISSOConfig ssoConfig = null;
	protected LoginDomainRedirectManager loginRedirectManager = null;
	protected IIntegratedAuthenticationHandler integratedAuthHandler = null;
	protected ProxyUserSessionChecker sessionChecker = null;
	protected RequestedResourceManager requestedResourceManager = null;
	protected ProxyUserLoginManager proxyUserLoginManager = null;
	protected ProxyUserLogoutManager proxyUserLogoutManager = null;
	protected IOKLogger logger = null;
	protected ExperienceUtility experienceUtility = null;
	protected IProxyAuthenticatorManager proxyAuthenticatorManager = null;
	
	/**
	 * Each helper is built from the same config, and the proxy authenticator manager comes from
	 * the config's application.
	 */
	public LoginStateManager(ISSOConfig ssoConfigParam, IIntegratedAuthenticationHandler integratedAuthHandler) {
		ssoConfig = ssoConfigParam;
		logger = ssoConfig.getLogger(this);
		loginRedirectManager = new LoginDomainRedirectManager(ssoConfig);
		sessionChecker = new ProxyUserSessionChecker(ssoConfig);
		requestedResourceManager = new RequestedResourceManager(ssoConfig); 
		proxyUserLoginManager = new ProxyUserLoginManager(ssoConfig, integratedAuthHandler);
		proxyUserLogoutManager = new ProxyUserLogoutManager(ssoConfig);
		proxyAuthenticatorManager = ssoConfig.getApplication().getProxyAuthenticatorManager();
		experienceUtility = new ExperienceUtility();
	}
	
	/**
	 * Only logs the current login state and the session id; it changes no state.
	 */
	protected void setInitialLoginState(ISSORequestResponseParameter ssoParameter)
	{
		SSOHttpSession ssoHttpSession = (SSOHttpSession)(ssoParameter.getSSOHttpSession());
		logger.Info("Initializing SSO login state: " +  ssoHttpSession.getLoginState() +    
				ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
	}
	    
   
	/**
	 * Returns true in three cases: no login state at all, LOGGED_IN without the required
	 * authentication level, or LOGGED_IN while the request still has to complete interstitials.
	 * Any other combination returns false.
	 */
	protected boolean shouldInitSSO(ISSOHttpSession ssoHttpSession, boolean metRequiredAuthLevel, IRequestLoginStateMachine currentState)
	{
	if (ssoHttpSession.getLoginState() == null)
	{
		return true;
	}
	if (ssoHttpSession.getLoginState() == LoginState.LOGGED_IN && !metRequiredAuthLevel)
	{
		return true;
	}
	if (ssoHttpSession.getLoginState() == LoginState.LOGGED_IN && currentState.getCurrentState() == RequestLoginStates.NEED_TO_COMPLETE_INTERSTITIALS)
	{
		return true;
	}
	
	return false;
}

   
	public void startSSOLoginSequence(ISSORequestResponseParameter ssoParameter, IRequestLoginStateMachine currentRequest)
	{
		 //wrapping the http session 
		 ISSOHttpSession ssoHttpSession = (SSOHttpSession) (ssoParameter.getSSOHttpSession());
								  
		 // A session marked LOGGED_IN with no valid user session is reset to null, and
		 // shouldInitSSO treats a null state as needing SSO.
		 if (ssoHttpSession.getLoginState() == LoginState.LOGGED_IN && !sessionChecker.hasValidUserSession(ssoParameter.getRequest()))
		 {
        	 logger.Error("False LOGGED_IN state detected");
        	 ssoHttpSession.setLoginState(null);
		 }

		 // The save steps run only for requests not in HAS_RID_AS_URL_PARAMETER. Setting the
		 // original destination comes before the save behavior, and the requested level is copied
		 // from the intermodule data onto the session.
		 if (currentRequest.getCurrentState() != RequestLoginStates.HAS_RID_AS_URL_PARAMETER)
		 {
			loginRedirectManager.attemptSetOriginalDestination(ssoParameter);
			
			IAttemptSaveOriginalRequestedResourceAndExperience attemptSaveOrigRequestedResourceAndExperience = 
				LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptSaveOriginalRequestedResourceAndExperience();
			attemptSaveOrigRequestedResourceAndExperience.doAttemptSaveOriginalRequestedResourceAndExperience(ssoParameter);
			
			ssoHttpSession.setRequestedAuthenticationLevel(ssoParameter.getIntermoduleData().getRequestedAuthenticationLevel());				
		 }
		 
         // Requests that carry the id as a URL parameter skip the save steps and move straight to
         // NEED_SESSION.
         if (currentRequest.getCurrentState() == RequestLoginStates.HAS_RID_AS_URL_PARAMETER)
         {
        	 currentRequest.changeState(RequestLoginStates.NEED_SESSION);
         }
	}	

    
	/**
	 * Expects an original requested resource to exist, since its authentication info is read at
	 * once. Returns true only when the experience uses an interactive authenticator, one is
	 * configured, and its level meets the required level. For example, with a required level of 2,
	 * an authenticator at level 3 gives true, while one at level 1 is logged and gives false.
	 */
	public boolean isInteractiveLoginAllowed(ISSORequestResponseParameter ssoParameter)
	{		
		IRunnerResource originalRequestedResource = requestedResourceManager.getOriginalRequestedResource(ssoParameter);
		
		IResourceAuthenticationInfo authenticationInfo = originalRequestedResource.getAuthenticationInfo();
		RunnerAssert.assertNotNullObject("Authentication info on the original requested IRunnerResource.", authenticationInfo);		

		IExperienceDefinition currentExperience = experienceUtility.getExperienceDefinition(ssoParameter);

		RunnerAssert.assertNotNull( 
				"The experience definition cannot be null when accessing resource: " + originalRequestedResource.getName(),
				currentExperience);

		if (currentExperience.getProxyAuthenticator().isInteractiveAuthenticator())
		{
			int requiredLevel = requestedResourceManager.getRequiredAuthenticationLevel(ssoParameter);
			
			//can be null if no interactive authenticator is configured
    		IProxyAuthenticator interactiveAuthenticator = proxyAuthenticatorManager.getInteractiveProxyAuthenticator(); 
    		
    		if (interactiveAuthenticator != null)
    		{
	    		if (interactiveAuthenticator.getAuthenticationLevel() >= requiredLevel)
	    		{
	    			return true;
	    		}
	    		else
	    		{
	    			logger.Debug("Skipped switching to interactive login for resource: " + originalRequestedResource.getName() + 
	    					" because required level: " + requiredLevel + 
	    					" is not met with interactive login: " + interactiveAuthenticator.getAuthenticationLevel());
	    		}
    		}
    		else
    		{
    			logger.Info("Skipped switching to interactive login for resource: " + originalRequestedResource.getName() + 
    					" because the interactive authenticator does not exist."); 
    		}
    		
		}
		else
		{
			logger.Debug("Skipped switching to interactive login for resource: " + originalRequestedResource.getName() + 
					" because interactive login is disabled. "); 		}
		
		return false;
	}

	
	/**
	 * Returns false when there is no original resource, when the experience's authenticator is not
	 * interactive, or when anonymous authentication fails. A missing resource is logged with the
	 * request URL.
	 */
	public boolean attemptAnonymousAuthenticationWhenInteractiveAllowed(ISSORequestResponseParameter ssoParameter)
	{
		IRunnerResource originalRequestedResource = requestedResourceManager.getOriginalRequestedResource(ssoParameter);
		
		if (originalRequestedResource == null)
		{		
			logger.Warn("The original requested resource was null for request: " + ssoParameter.getRequest().getRequestURL().toString() +        
				    ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
		}
		else
		{			
			IExperienceDefinition currentExperience = experienceUtility.getExperienceDefinition(ssoParameter);
			
			RunnerAssert.assertNotNull( 
					"The experience definition cannot be null when accessing resource: " + originalRequestedResource.getName(),
					currentExperience);

			if (currentExperience.getProxyAuthenticator().isInteractiveAuthenticator())
			{
				if (proxyUserLoginManager.attemptAnonymousAuthentication(ssoParameter))
				{
					return true;
				}
			}
		}
		return false;
	}

}
