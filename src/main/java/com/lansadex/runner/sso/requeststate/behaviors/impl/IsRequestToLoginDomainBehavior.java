/*
 * Decides whether the current request was sent to the login domain of its experience definition.
 * The experience comes from ExperienceUtility using the request and intermodule data, and its
 * login domain comes from the factory's login-domain behavior. The request's domain comes from
 * HttpRequestHeaderUtility, falling back to the server name. When the experience or its login
 * domain cannot be found, the method answers true and logs that assumption; otherwise it answers
 * true only on a case-insensitive domain match.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IGetExperienceDefinitionLoginDomainBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IIsRequestToLoginDomainBehavior;

import javax.servlet.http.HttpServletRequest;

public class IsRequestToLoginDomainBehavior implements IIsRequestToLoginDomainBehavior {

	/**
	 * Initialized at construction from LoginLifecycle, so this behavior cannot be created before
	 * the SSO config is available.
	 */
	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
	private IOKLogger logger = ssoConfig.getLogger(this);
	
	public boolean doIsRequestToLoginDomain(HttpServletRequest request, IIntermoduleData intermoduleData) {
		ExperienceUtility experienceUtility = new ExperienceUtility();
		boolean isRequestToLoginDomain = false;	
		
		IExperienceDefinition experience = experienceUtility.getExperienceDefinition(request, intermoduleData);
		
		// A missing experience is treated as the login domain, so the caller takes that path
		// instead of failing here; the info log is written only when info logging is enabled.
		if (experience == null) {
			if (logger.IsInfoEnabled()) {
				logger.Info("The experience definition for the current request was null. Assuming this request is to the login domain. This may cause SSO failure. " +
						ssoConfig.getApplication().getLogMessageForHttpSessionID(request));
			}
			isRequestToLoginDomain = true;
		}
		else {
						
			IGetExperienceDefinitionLoginDomainBehavior getExperienceDefLoginDomainBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getGetExperienceDefinitionLoginDomainBehavior();
			String loginDomain = getExperienceDefLoginDomainBehavior.doGetExperienceDefinitionLoginDomain(experience);
			
			// Unlike the null-experience case, this is logged at error level without checking log
			// settings, but the result is likewise true.
			if (loginDomain == null) {
				logger.Error("Failed to get or parse the login domain from the current experience definition's login resource (based on External URL prefixes). Experience definition: " + experience.getName() + "  "
						     + "Assuming this request is to the login domain. This may cause SSO failure. " + ssoConfig.getApplication().getLogMessageForHttpSessionID(request));
				isRequestToLoginDomain = true;
			}
			else {		
				String requestDomain = null;
				
				HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
				requestDomain = headerUtil.getDomainFinalTwoParts(request);
					
				if (requestDomain == null) {
					//The request was made to a host that was not fully qualified (i.e. "localhost" or "hostname"),
					//so fall back to the server name.
					if (logger.IsDebugEnabled()) {
						logger.Debug("The request was made to a hostname that was not fully qualified. Requested host: " + request.getServerName()
							+ ssoConfig.getApplication().getLogMessageForHttpSessionID(request));
					}
					requestDomain = request.getServerName();					
				}
				
				if (requestDomain != null) {
					// The comparison ignores case, so a request domain of Example.COM matches a
					// login domain of example.com.
					if (requestDomain.equalsIgnoreCase(loginDomain)) {
						isRequestToLoginDomain = true;		
					}
					else {
						isRequestToLoginDomain = false;
						if (logger.IsDebugEnabled()) {
							logger.Debug("The request domain did not match the currently requested resource's login domain. This may result in a login redirect. Request domain: " + requestDomain
								  + "   Login domain: " + loginDomain); 
						}
					}					
				}
				else {
					// Reached only if the server-name fallback is also null; the request is then
					// treated as outside the login domain and a warning is logged.
					isRequestToLoginDomain = false;
					logger.Warn("Failed to retrieve a valid request domain. Requested host: " + request.getServerName()
							     + ssoConfig.getApplication().getLogMessageForHttpSessionID(request));	
				}				
								
			}
		}
		
		return isRequestToLoginDomain;  
	}

}
