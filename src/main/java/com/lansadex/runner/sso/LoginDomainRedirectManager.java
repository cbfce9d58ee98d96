/*
 * Moves a browser between the domain where a resource was requested and a separate login domain,
 * and back again after login. On a request outside the login domain, attemptIssueRedirectToLogin
 * builds a login URL that carries the original URL and the experience id as query-string
 * parameters. On the login domain, attemptSetOriginalDestination reads those parameters back and
 * passes them to a save behavior. After login, attemptRedirectToOriginalDomainDestination takes
 * the saved URL from the SSO HTTP session, checks the authentication level and redirects with the
 * encoded SSO cookie parameter appended. None of these methods sends a response; each only records
 * a redirect URL on the intermodule data, and behaviors are fetched from the LoginLifecycle
 * singleton's factory on every call.
 */
package com.lansadex.runner.sso;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.impl.openhttp.core.PTHttpUtils;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IGetExperienceDefinitionFromQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IGetLoginRedirectURLFromQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IHasRequiredAuthenticationLevelBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IIsRequestToLoginDomainBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISaveExperienceDefinitionAndOriginalResourceBehavior;
import com.lansadex.runner.sso.user.ProxyUserSessionChecker;

import javax.servlet.http.HttpServletRequest;

public class LoginDomainRedirectManager {

	public static final String SAVE_ORIGINAL_RESOURCE_MESSAGE = "Failed to save original requested resource from a different domain.  The SSO redirect to login may not have properly preserved the URL in the query string to the login domain. ";

	public static final String LOGIN_REDIRECT_PARAM = "ptssologindomainredirect";
	public static final String LOGIN_EXPERIENCE_PARAM = "ptssologindomainexperience";

	protected ISSOConfig ssoConfig = null;
	protected IProxyUserSessionManager userSessionManager = null;
	protected IOKLogger logger = null;
	protected ProxyUserSessionChecker sessionChecker = null;
	protected RequestedResourceManager requestedResourceManager = null;
	protected ExperienceUtility experienceUtility = null;

	/**
	 * The config must supply a logger and an application with an SSO factory, because both are
	 * used here. Every helper built here shares that same config.
	 */
	public LoginDomainRedirectManager(ISSOConfig ssoConfigParam) {
		ssoConfig = ssoConfigParam;
		logger = ssoConfig.getLogger(this);
		
		ISSOFactory ssoFactory = ssoConfig.getApplication().getSSOFactory();
		
		userSessionManager = ssoFactory.createProxyUserSessionManager(ssoConfig); 
		sessionChecker = new ProxyUserSessionChecker(ssoConfig);
		requestedResourceManager = new RequestedResourceManager(ssoConfig); 
		experienceUtility = new ExperienceUtility();
	}

	/**
	 * Builds the login URL as the login endpoint, then "?", then the query string. For example, a
	 * request for page P in experience 7 gives <login
	 * endpoint>?ptssologindomainredirect=<P>&ptssologindomainexperience=7.
	 */
	protected void setRedirectToLoginDomain(ISSORequestResponseParameter ssoParameter)
	{
		HttpServletRequest request = ssoParameter.getRequest();
		
		HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
		String fullRequestURL = headerUtil.getFullRequestURL(request);
		
		RunnerAssert.assertNotNullObject("HttpServletRequest.getRequestURL", fullRequestURL);
		
		// Passing null as the builder starts a new query string, and the call at 65 appends the
		// second argument to the builder returned here.
		XPStringBuilder queryString = PTHttpUtils.AddHtmlFormArg(null, LOGIN_REDIRECT_PARAM, fullRequestURL, true);
		
		//implementation decision : add the experience id to the query string so that this can be determined at login domain
		IExperienceDefinition experience = experienceUtility.getExperienceDefinition(ssoParameter);
		// The experience is dereferenced for its id, login resource and login page below, so it is
		// checked before any of those uses.
		experienceUtility.checkExperienceNotNull(ssoParameter.getRequest(), experience);
		
		queryString = PTHttpUtils.AddHtmlFormArg(queryString, LOGIN_EXPERIENCE_PARAM, XPConvert.ToString(experience.getId()), true);
		
		IRunnerResource loginResource = experience.getLoginResource();
		// The request's secure flag is passed on so the endpoint can match the scheme of the
		// incoming request.
		String loginBaseURL = experienceUtility.getExternalLoginEndpointURL(loginResource, 
				experience.getLoginPage(), request.isSecure());		
		
		String redirectURLStr = loginBaseURL + "?" + queryString.ToString();
		
		IOKUrl redirectURL =  ssoConfig.getApplication().createURL(redirectURLStr);
		
		// Only stores the redirect on the intermodule data and returns; the code that reads the
		// intermodule data issues the redirect.
		ssoParameter.getIntermoduleData().setResponseRedirectURL(redirectURL);
	}
	
	/**
	 * Strips any existing SSO cookie parameter, then appends the right separator and a freshly
	 * encoded one. "x" becomes "x?<param>", "x?a=1" becomes "x?a=1&<param>", and "x?" becomes
	 * "x?<param>". A null base URL fails the assertion at 80.
	 */
	public void setRedirectToOriginalDestination(ISSORequestResponseParameter ssoParameter, String baseRedirectURL)
	{
		RunnerAssert.assertNotNullParameter("redirect URL", baseRedirectURL);
		
		String redirectURLStr = baseRedirectURL;
		
		//in case it is already on the URL, we strip off the query string parameter that includes the session stateID 
		//so that it is not added more than once if the URL has already been through a redirect		
		redirectURLStr = userSessionManager.removeSSOCookieQueryStringParameter(redirectURLStr);
		
		// No "?" means there is no query string yet, so one is started; a URL already ending in
		// "?" needs no separator.
		if (redirectURLStr.indexOf("?") < 0)
		{
			redirectURLStr = redirectURLStr + "?";
		}
		else if (!redirectURLStr.endsWith("?"))
		{
			redirectURLStr = redirectURLStr + "&";
		}
		
		//add the stateID
		SSOHttpSession ssoHttpSession = (SSOHttpSession) ssoParameter.getSSOHttpSession();
		IProxyUserSession userSession = ssoHttpSession.getUserSession();
		String ssoCookieParam =  userSessionManager.createEncodedSSOCookieQueryStringParam(userSession);
									
		redirectURLStr = redirectURLStr + ssoCookieParam;
		// Clears the saved original-resource info once the return redirect has been built from it.
		ssoHttpSession.resetOriginalRequestedResourceInfo();
		
		IOKUrl redirectURL =  ssoConfig.getApplication().createURL(redirectURLStr);
		
		ssoParameter.getIntermoduleData().setResponseRedirectURL(redirectURL);
	}
	
	/**
	 * Runs on the login domain only when login-domain redirect is enabled. It reads back the
	 * parameters that setRedirectToLoginDomain put on the query string and hands the URL and
	 * experience to the save behavior.
	 */
	public void attemptSetOriginalDestination(ISSORequestResponseParameter ssoParameter) {
		
		HttpServletRequest request = ssoParameter.getRequest();
		
		// using the request to the login domain to determine in which experience the resource was previously requested. 
		IIsRequestToLoginDomainBehavior isRequestToLoginDomainBehavior = 
			LoginLifecycle.getInstance().ssoBehaviorFactory.getIsRequestToLoginDomainBehavior();
		
		boolean isReqFromLoginDomain = isRequestToLoginDomainBehavior.doIsRequestToLoginDomain(ssoParameter.getRequest(), ssoParameter.getIntermoduleData());
		
		if (ssoConfig.isLoginDomainRedirectEnabled() && isReqFromLoginDomain)
		{
			// getContentLength returns -1 when the length is unknown, so requests with an unknown
			// length pass this check along with empty ones.
			if (request.getContentLength() <= 0) // skip requests that carry a body
			{
				IGetLoginRedirectURLFromQueryStringBehavior getLoginRedirectURLFromQueryStringBehavior = 
					LoginLifecycle.getInstance().ssoBehaviorFactory.getGetLoginRedirectURLFromQueryStringBehavior();
				String originalDestinationURL = getLoginRedirectURLFromQueryStringBehavior.doGetLoginRedirectURLFromQueryString(ssoParameter.getRequest());
				
				// A null result means the redirect parameter was absent, so nothing is saved.
				if (originalDestinationURL != null) // i.e. this is a request 'from' experience and the request 'to' experience is set on the query string
				{
					IGetExperienceDefinitionFromQueryStringBehavior getExperienceDefinitionFromQueryString = 
						LoginLifecycle.getInstance().ssoBehaviorFactory.getGetExperienceDefinitionFromQueryString();
					IExperienceDefinition experience = getExperienceDefinitionFromQueryString.doGetExperienceDefinitionFromQueryString(ssoParameter.getRequest());
					ISaveExperienceDefinitionAndOriginalResourceBehavior saveExperienceDefinitionAndOriginalResourceBehavior =
						LoginLifecycle.getInstance().ssoBehaviorFactory.getSaveExperienceDefinitionAndOriginalResourceBehavior();
					saveExperienceDefinitionAndOriginalResourceBehavior.doSaveExperienceDefinitionAndOriginalResource(request, originalDestinationURL, experience);
				}
			}
			else
			{
				logger.Debug("Skipped setting login redirect cookie. HttpRequest had a body (from form POST).");
			}
		}
	}
	
	/**
	 * With a saved original resource, the behavior decides. Without one, the result is true only
	 * if a proxy user session exists with authentication level 1 or higher, so a session at level
	 * 0, or no session, gives false.
	 */
	protected boolean hasRequiredAuthenticationLevelForOriginalResource(ISSORequestResponseParameter ssoParameter)
	{
		SSOHttpSession ssoHttpSession = (SSOHttpSession) ssoParameter.getSSOHttpSession();
		IRunnerResource originalRequestedResource = ssoHttpSession.getOriginalRequestedResource();
		
		boolean rval = false;
		
		if (originalRequestedResource != null)
		{
			IHasRequiredAuthenticationLevelBehavior hasRequiredAuthBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getHasRequiredAuthenticationLevelBehavior();
			rval = hasRequiredAuthBehavior.doHasRequiredAuthenticationLevel(ssoParameter.getRequest(), originalRequestedResource, ssoParameter.getIntermoduleData());
		}
		else // if not here, something is wrong, but assume that if there is a session, then it went through the 'login' login domain 
			 // and that interactive auth levels were represented in the experience definition...
		{
			logger.Warn("The original requested resource from a non login domain was not found on the HttpSession. The resource is being forced to have authentication level: 1 despite whatever its actual auth level might be. This may cause authorization failure when returning to the original resource.");
			
			IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
			IProxyUserSession userSession = intermoduleData.getProxyUserSession(ssoParameter.getRequest());
			
			if (userSession != null && userSession.getAuthenticationLevel() >= 1)
			{
				rval = true;
			}
				
		}
		return rval;
	}
	
	/**
	 * Returns true only when redirect is enabled, a saved URL exists and the level check passes.
	 * In that case the redirect is recorded and the saved URL is cleared.
	 */
	public boolean attemptRedirectToOriginalDomainDestination(ISSORequestResponseParameter ssoParameter)
	{
		if (ssoConfig.isLoginDomainRedirectEnabled())
		{
			ISSOHttpSession ssoHttpSession = ssoParameter.getSSOHttpSession();
			
			IOKUrl redirectURL = (ssoHttpSession != null) ? ssoHttpSession.getOriginalRequestedURLFromLoginRedirect() : null;
			
			if (redirectURL != null && hasRequiredAuthenticationLevelForOriginalResource(ssoParameter))
			{			
				logger.Info("Issuing redirect to original requested resource after login: " + redirectURL + 
						"      " + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
				
				setRedirectToOriginalDestination(ssoParameter, redirectURL.GetCanonicalForm());
				// Clearing the saved URL makes a later request on the same session return false
				// here instead of redirecting again.
				ssoHttpSession.setOriginalRequestedURLFromLoginRedirect(null);
				
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true and records the login redirect when redirect is enabled and the request is not
	 * for the login domain. Otherwise it returns false and leaves the response alone.
	 */
	public boolean attemptIssueRedirectToLogin(ISSORequestResponseParameter ssoParameter) {

		IIsRequestToLoginDomainBehavior isRequestToLoginDomainBehavior = 
			LoginLifecycle.getInstance().ssoBehaviorFactory.getIsRequestToLoginDomainBehavior();
		
		boolean isReqFromLoginDomain = isRequestToLoginDomainBehavior.doIsRequestToLoginDomain(ssoParameter.getRequest(), ssoParameter.getIntermoduleData());
		
		if (ssoConfig.isLoginDomainRedirectEnabled() && !isReqFromLoginDomain) {

			setRedirectToLoginDomain(ssoParameter);
			
			return true; // redirect IS required
		}
		
		return false;
	}	
	
}
