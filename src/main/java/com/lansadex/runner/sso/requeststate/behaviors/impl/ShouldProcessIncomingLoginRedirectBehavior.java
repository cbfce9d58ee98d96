/*
 * Decides whether the current request is an incoming login-domain redirect that should be
 * processed here. It returns false at once when there is no request or the feature is off in the
 * SSO config. It also returns false when the query string yields no redirect URL. When a redirect
 * URL is present, the experience definition and the original resource are saved first, and only
 * then is the login-domain check run, so they are saved even when the answer is false. Each
 * collaborating behavior is fetched from the lifecycle's ssoBehaviorFactory on every call.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IGetExperienceDefinitionFromQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IGetLoginRedirectURLFromQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IIsRequestToLoginDomainBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISaveExperienceDefinitionAndOriginalResourceBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IShouldProcessIncomingLoginRedirectBehavior;

import javax.servlet.http.HttpServletRequest;

public class ShouldProcessIncomingLoginRedirectBehavior implements IShouldProcessIncomingLoginRedirectBehavior {

	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
	private IOKLogger logger = ssoConfig.getLogger(this);
	/**
	 * Used in this class only to label the debug message for a redirect that arrives outside the
	 * login domain.
	 */
	public static final String LOGIN_REDIRECT_PARAM = "ptssologindomainredirect";
	
	public boolean doShouldProcessIncomingLoginRedirect(HttpServletRequest request, IIntermoduleData intermoduleData) {
		
		//early check to see if this is enabled
		if(request == null || //may not have a request object
			!ssoConfig.isLoginDomainRedirectEnabled()) {
			// A null request returns false before any behavior is looked up, so the rest of the
			// method can call request methods freely.
			return false;
		}
	
		IGetLoginRedirectURLFromQueryStringBehavior getLoginRedirectURLFromQueryStringBehavior = 
			LoginLifecycle.getInstance().ssoBehaviorFactory.getGetLoginRedirectURLFromQueryStringBehavior();
		
		//only retrieving this redirect parameter from the query string
		String redirectURLStr = getLoginRedirectURLFromQueryStringBehavior.doGetLoginRedirectURLFromQueryString(request);
		// A null result means no redirect URL was found, and the method ends with false without
		// saving anything.
		if(redirectURLStr != null) {
			
			//parse and save out experience definition if present
			//so that it can be retrieved after the SSO redirect
			IGetExperienceDefinitionFromQueryStringBehavior getExperienceDefinitionFromQueryString = 
				LoginLifecycle.getInstance().ssoBehaviorFactory.getGetExperienceDefinitionFromQueryString();
			IExperienceDefinition experience = 
				getExperienceDefinitionFromQueryString.doGetExperienceDefinitionFromQueryString(request);
			
			//save the experience definition and the original resource from the login redirect
			ISaveExperienceDefinitionAndOriginalResourceBehavior saveExperienceDefinitionAndOriginalResourceBehavior = 
				LoginLifecycle.getInstance().ssoBehaviorFactory.getSaveExperienceDefinitionAndOriginalResourceBehavior();
			// This save runs before the domain check, so a redirect parameter seen outside the
			// login domain still stores its experience and resource.
			saveExperienceDefinitionAndOriginalResourceBehavior.doSaveExperienceDefinitionAndOriginalResource(request, redirectURLStr, experience);
			
			IIsRequestToLoginDomainBehavior isRequestToLoginDomainBehavior = 
				LoginLifecycle.getInstance().ssoBehaviorFactory.getIsRequestToLoginDomainBehavior();
			// Only this check decides between true and false once a redirect URL exists; the debug
			// lines are side effects only.
			if(isRequestToLoginDomainBehavior.doIsRequestToLoginDomain(request, intermoduleData)) {
				// The guard avoids building the message string when debug logging is off.
				if(logger.IsDebugEnabled()) {
					logger.Debug("We should process login domain redirect for redirect URL: " + redirectURLStr 
						);
				}
				return true;
			}
			else {
				if(logger.IsDebugEnabled()) {
					logger.Debug("Skipping processing redirect URL because request was not to login domain, despite the redirect parameter being present: " + 
						LOGIN_REDIRECT_PARAM + 
						"   Redirect URL: " + redirectURLStr + 
						"  Request URL:" + request.getRequestURL());	
				}
				return false;
			}	
			
		}
		else {
			return false;	
		}

	}

}
