/*
 * Decides whether interactive login can satisfy the authentication level required by the
 * originally requested resource. It builds a RequestedResourceManager from the shared SSO config,
 * looks up the original resource and its authentication info, checks that an experience definition
 * exists for the request, and then compares the interactive proxy authenticator's level with the
 * required level. The result is true when the interactive authenticator's level meets or exceeds
 * the requirement. A missing interactive authenticator or a lower level gives false.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.RequestedResourceManager;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorManager;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IIsInteractiveAuthACHigherThanRequestedResourceACBehavior;

public class IsInteractiveAuthACHigherThanRequestedResourceACBehavior implements
		IIsInteractiveAuthACHigherThanRequestedResourceACBehavior {

	/**
	 * Read once when the behavior is constructed, so LoginLifecycle must already hold an SSO
	 * config; the logger on the next line is derived from it.
	 */
	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
	private IOKLogger logger = ssoConfig.getLogger(this);
	
	public boolean doIsInteractiveAuthACHigherThanRequestedResourceAC(
			ISSORequestResponseParameter ssoParameter) {
		// The helpers are created on each call; only the proxy authenticator manager comes from
		// ApplicationService.getInstance().
		RequestedResourceManager requestedResourceManager = new RequestedResourceManager(ssoConfig);
		ExperienceUtility experienceUtility = new ExperienceUtility();
		IProxyAuthenticatorManager proxyAuthenticatorManager = ApplicationService.getInstance().getProxyAuthenticatorManager();
		
		//Get the original requested resource and its authentication info.
		IRunnerResource originalRequestedResource = requestedResourceManager.getOriginalRequestedResource(ssoParameter);
                 
                IResourceAuthenticationInfo authenticationInfo = originalRequestedResource.getAuthenticationInfo();
                // The authentication info and the experience definition are both passed through
                // RunnerAssert before any level is compared, with messages naming the resource.
                RunnerAssert.assertNotNullObject("Authentication info on the original requested IRunnerResource."
                                              , authenticationInfo);
                
		//Get the experience definition associated with the experience referenced in the parameters
                IExperienceDefinition currentExperience = experienceUtility.getExperienceDefinition(ssoParameter);
		
                RunnerAssert.assertNotNull("The experience definition cannot be null when accessing resource: " 
                                                       + originalRequestedResource.getName()
                                                       , currentExperience);
                
		//Get the required authentication level for the requested resource
		int requiredLevel = requestedResourceManager.getRequiredAuthenticationLevel(ssoParameter);
		
		IProxyAuthenticator interactiveAuthenticator = proxyAuthenticatorManager.getInteractiveProxyAuthenticator();
                
                // The comparison is inclusive: with a required level of 2, an interactive
                // authenticator at level 2 or 3 returns true, while one at level 1 logs at debug
                // and returns false.
                if (interactiveAuthenticator != null){
                	//Compare with the interactive authentication level
                	if (interactiveAuthenticator.getAuthenticationLevel() >= requiredLevel){
                		return true;
                	}
                	else{
                		logger.Debug("Skipped switching to interactive login for resource: " + originalRequestedResource.getName()
			                 +" because required level: " + requiredLevel + " is not met with interactive login: "
			                 + interactiveAuthenticator.getAuthenticationLevel());
                		return false;
                	}
                }
                else
                {
                        //No interactive authenticator is configured
                        return false;
                }			
		
	}
	
}
