/*
 * Works out which experience definition applies to an SSO request and builds absolute URLs for its
 * interactive pages by joining an external prefix of the experience's login resource with that
 * page's suffix. getExperienceDefinition first checks a request attribute. For login resources it
 * then checks an experience id in the HTTP session, and otherwise asks the experience service to
 * evaluate one, writing the result back to both request and session. getExternalURLFromExperience
 * takes that definition and picks the suffix for the endpoint type. getInteractiveExternalURL then
 * finds a prefix that matches the server name, or else uses the host header plus the first
 * relative prefix, and fixes up the scheme and trailing slash. The constructor reads the logger
 * and experience service from the ApplicationService singleton, so that must be ready first.
 */
package com.lansadex.runner.sso;

import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceService;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IResourceMappingService;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ExperienceUtility
{
    /**
     * Session attribute key that holds the chosen experience's id rather than the definition; it
     * is read back only when the requested resource is a login resource.
     */
    public static final String ORIGINAL_EXPERIENCE_DEFINITION_KEY = "ORIGINAL_EXPERIENCE_DEFINITION_KEY";
	/**
	 * Request attribute key that holds the definition object itself, so it lasts one request and
	 * is checked before anything else.
	 */
	public static final String CURRENT_REQUEST_EXPERIENCE_DEFINITION_KEY = "CURRENT_REQUEST_EXPERIENCE_DEFINITION_KEY";
	
    /**
     * CREDENTIAL_PAGE maps to a null suffix below, so asking for it always yields a null URL.
     */
    public static enum InteractivePageEndpointType
	{
		PRE_INTERSTITIAL_PAGE,
		LOGIN_PAGE,
		POST_INTERSTITIAL_PAGE,
		CREDENTIAL_PAGE,
		ERROR_PAGE
	};

    /**
     * All three fields are filled once by the constructor from the application singleton.
     */
    protected IExperienceService experienceService=null;
	protected IRunnerApplication application=null;
	protected IOKLogger logger=null;
	
	public ExperienceUtility()
	{
		application = ApplicationService.getInstance();
		logger = application.getLogger("SSO Login", this);
		experienceService = application.getExperienceService();
		// Construction fails here if the application has no experience service.
		RunnerAssert.assertNotNull("ExperienceService cannot be null", experienceService);
	}
	
	/**
	 * Throws with the request URL and session id in the message when experience is null; otherwise
	 * does nothing.
	 */
	public void checkExperienceNotNull(HttpServletRequest request, IExperienceDefinition experience)
	{
		if (experience == null)
		{
			throw new RunnerException(RunnerErrorCode.MISSING_EXPERIENCE_DEFINITION,
					"No experience definition found on the HttpSession. " +
					"Was it ever set after detecting the original resource?" +
					"Failed to redirect user to the login domain to perform SSO login. " +
					"Request URL was: " + request.getRequestURL().toString() + application.getLogMessageForHttpSessionID(request));
		}
	}
	
	/**
	 * These wrappers may return null when the experience has a blank suffix for that page or no
	 * URL could be built.
	 */
	public IOKUrl getPreInterstitialPageExternalURL(ISSORequestResponseParameter ssoParameter)
	{
		return getExternalURLFromExperience(ssoParameter, InteractivePageEndpointType.PRE_INTERSTITIAL_PAGE);
	}
	public IOKUrl getLoginPageExternalURL(ISSORequestResponseParameter ssoParameter)
	{
		return getExternalURLFromExperience(ssoParameter, InteractivePageEndpointType.LOGIN_PAGE);
	}
	public IOKUrl getPostInterstitialPageExternalURL(ISSORequestResponseParameter ssoParameter)
	{
		return getExternalURLFromExperience(ssoParameter, InteractivePageEndpointType.POST_INTERSTITIAL_PAGE);
	}
	public IOKUrl getErrorPageExternalURL(ISSORequestResponseParameter ssoParameter)
	{
		return getExternalURLFromExperience(ssoParameter, InteractivePageEndpointType.ERROR_PAGE);
	}

	/**
	 * Resolves (and caches) the experience, picks the suffix for endpointType, then builds the
	 * URL. URL parse failures are logged rather than thrown, so callers must handle a null result.
	 */
	protected IOKUrl getExternalURLFromExperience(ISSORequestResponseParameter ssoParameter, InteractivePageEndpointType endpointType)
	{
		IOKUrl externalURL=null;

		IExperienceDefinition experience = getExperienceDefinition(ssoParameter);
		checkExperienceNotNull(ssoParameter.getRequest(), experience);

		String endpointSuffix=null;
		if (endpointType == InteractivePageEndpointType.PRE_INTERSTITIAL_PAGE) {
			endpointSuffix = experience.getInterstitialPagePreLogin();
		} else if (endpointType == InteractivePageEndpointType.LOGIN_PAGE) {
			endpointSuffix = experience.getLoginPage();
		} else if (endpointType == InteractivePageEndpointType.POST_INTERSTITIAL_PAGE) {
			endpointSuffix = experience.getInterstitialPagePostLogin();
		} else if (endpointType == InteractivePageEndpointType.CREDENTIAL_PAGE) {
			endpointSuffix = null;
		} else if (endpointType == InteractivePageEndpointType.ERROR_PAGE) {
			endpointSuffix = experience.getErrorPage();
		} else {
			// Reached only when endpointType is null, since every enum value has a branch above.
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT,
					"While attempting to create an external URL from the experience definition, encountered an unknown experience definition endpoint type: " +
					endpointType);
		}
		
		// Trimming makes a whitespace-only suffix count as empty in the next test, so no URL is
		// built for it.
		if (endpointSuffix != null)
		{
			endpointSuffix = endpointSuffix.trim();
		}
		
		if (endpointSuffix == null || endpointSuffix.length() <= 0)
		{
			//nothing to add to the external URL. Caller will have to decide what to do in this case.
		} else {
			// Once a suffix exists, the experience must name a login resource or the assertion
			// throws.
			IRunnerResource loginResource = experience.getLoginResource();
			RunnerAssert.assertNotNull("The login resource was null on the experience definition named: " + experience.getName(), loginResource);
			
			String interactiveExternalURL = getInteractiveExternalURL(ssoParameter, loginResource, endpointSuffix);
            if(interactiveExternalURL != null) {
            	logger.Debug("Constructed external URL: " + interactiveExternalURL + " from the original requested resource's experience definition: "
            			+ experience.getName());
            	
            	IOKHttpService httpService = application.getHttpService();
            	try
            	{
            		// On a parse failure externalURL stays null, so the error log below also fires
            		// after the warning.
            		externalURL = httpService.CreateUrl(interactiveExternalURL);
            	} catch (Exception anyException) {
            		// The original resource name is looked up only to enrich the warning, and null
            		// is tolerated.
            		IRunnerResource originalRequestedResource = ssoParameter.getSSOHttpSession().getOriginalRequestedResource();
            		String originalResourceName = null;
            		if (originalRequestedResource != null) {
            			originalResourceName = originalRequestedResource.getName();
            		}
            		
            		logger.Warn(anyException, "Failed to parse external URL from experience definition endpoint: " + endpointType +
            				"  for resource: " + originalResourceName +
            				"  with experience definition: " + experience.getName() +
            				"  and login resource: " + loginResource.getName() +
            				"  with interstitial endpoint suffix: " + endpointSuffix);
            	}

                // No interactive URL could be built for the login page: fall back to the
                // login resource's first external URL prefix followed by the login page suffix.
            } else if(InteractivePageEndpointType.LOGIN_PAGE == endpointType) {
            	try {
            		// Reached only for the login page when no interactive URL came back.
            		// checkExternalPrefixIntegrity inside getInteractiveExternalURL has already
            		// required this list to be non-empty, so the first entry is used. For example,
            		// prefix "/sso/" and suffix "login.jsp" give "/sso/login.jsp". Any exception
            		// is logged and externalURL stays null.
            		List<String> externalUrlPrefixListOfLoginResource = loginResource.getTransformedExternalURLPrefixStrings();

            		String finalLoginPageRedirect = null;
            		String gatewayFrag = null;
            		if(externalUrlPrefixListOfLoginResource != null) {
            			gatewayFrag = externalUrlPrefixListOfLoginResource.iterator().next();
                	}
            		finalLoginPageRedirect = gatewayFrag + endpointSuffix;
            		externalURL = ApplicationService.getInstance().createURL(finalLoginPageRedirect);
            	} catch(Exception ex) {	//catch everything and continue on
            		logger.Error("Could not calculate log in URL.", ex);
            	}
            }

            // Logs for any endpoint type whose suffix was present but produced no URL, including
            // non-login pages where no fallback is tried.
            if(externalURL == null) {
         		logger.Error("Could not calculate log in URL.");
         	}
		}
		
		return externalURL;
	}
	
	protected String getInteractiveExternalURL(ISSORequestResponseParameter ssoParameter, IRunnerResource loginResource, String endpointSuffix)
	{
		HttpServletRequest request = ssoParameter.getRequest();
		boolean requestIsSecure = request.isSecure();
		String serverName = request.getServerName(); //server name in host header

		String interactiveExternalURL=null;
		// Throws before the mapping lookup if the login resource has no usable prefix list.
		checkExternalPrefixIntegrity(loginResource);
		IResourceMappingService resourceMappingService = application.getResourceMappingService();
		// The mapping service is given the host-header server name, the secure flag and the login
		// resource; null means no prefix matched.
		interactiveExternalURL = resourceMappingService.getExternalPrefixMatchingServerName(serverName, requestIsSecure, loginResource);
		
		if (interactiveExternalURL == null)
		{
			String loginPrefix = getFirstRelativePrefix(loginResource);
			if (loginPrefix != null)
			{
				// getFirstRelativePrefix returns only entries starting with '/', so this holds for
				// any value reaching it.
				RunnerAssert.assertTrue("Relative login prefix must begin with '/': " + loginPrefix + " Resource name: " + loginResource.getName(),
						loginPrefix.startsWith("/"));
				
				HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
				String hostnameAndPort = headerUtil.getHostHeader(request);
				interactiveExternalURL = hostnameAndPort + loginPrefix;
			}
		}
		
		if (interactiveExternalURL != null && !interactiveExternalURL.startsWith("http://") && !interactiveExternalURL.startsWith("https://"))
		{
    		String protocol = "http://"; //default protocol if not specified
    		if (requestIsSecure)
    		{
    			protocol = "https://"; //request is currently secure
    		}
    		
    		interactiveExternalURL = protocol + interactiveExternalURL;
		}
		
		// The suffix is appended directly, so the prefix must end in '/' for the two to stay
		// separate path segments.
		if (interactiveExternalURL != null && !interactiveExternalURL.endsWith("/"))
		{
			logger.Warn("Interactive external URL created by a login resource's external URL prefixes had a prefix that did not " +
					"end in '/'.  Resource was: " + loginResource.getName() +
					" External URL created (not the prefix itself) was: " + interactiveExternalURL);
			interactiveExternalURL = interactiveExternalURL + "/";
		}
		
		if (interactiveExternalURL != null)
		{
			interactiveExternalURL = interactiveExternalURL + endpointSuffix;
		}

		return interactiveExternalURL;
	}
	
	/**
	 * Returns the first prefix beginning with '/', or null when every prefix is absolute; the
	 * integrity check throws first on a null or empty list.
	 */
	protected String getFirstRelativePrefix(IRunnerResource resourceToSearch)
	{
		checkExternalPrefixIntegrity(resourceToSearch);
		
		List<String> allExternalPrefixes = resourceToSearch.getTransformedExternalURLPrefixStrings();
		for (String externalPrefix : allExternalPrefixes)
		{
			if (externalPrefix.indexOf("/")==0)
			{
				return externalPrefix;
			}
		}
		return null;
	}
	
	/**
	 * Throws through RunnerAssert when the resource is null, its prefix list is null or empty, or
	 * any entry is null; returns nothing otherwise.
	 */
	protected void checkExternalPrefixIntegrity(IRunnerResource resource)
	{
		RunnerAssert.assertNotNull("Resource cannot be null when searching for external URL prefixes. ", resource);
		
		List<String> allExternalPrefixes = resource.getTransformedExternalURLPrefixStrings();
		RunnerAssert.assertNotNull("External URL prefixes cannot be null on resource: " + resource.getName(), allExternalPrefixes);
		RunnerAssert.assertTrue("There must be at least one external URL prefix on resource: " + resource.getName(), allExternalPrefixes.size() > 0);
		for (String externalPrefix : allExternalPrefixes)
		{
			RunnerAssert.assertNotNull("An external prefix on the resource was null: " + resource.getName(), externalPrefix);
		}
	}
	
	/**
	 * Returns null for a null suffix or resource. Empty prefixes are skipped. Without
	 * preferSecurePrefix the first non-empty prefix wins; with it the first one starting with
	 * "https" wins, or else the last non-empty one, since externalPrefix is overwritten each pass.
	 * Example: ["", "/a/", "/b/"] with preferSecurePrefix true gives "/b/".
	 */
	public String getExternalLoginEndpointURL(IRunnerResource loginResource, String endpointSuffix, boolean preferSecurePrefix)
	{
		if (endpointSuffix == null)
		{
			return null; //nothing to do
		}
		
		if (loginResource == null)
		{
			return null;
		}

		checkExternalPrefixIntegrity(loginResource);
		List<String> allPrefixes = loginResource.getTransformedExternalURLPrefixStrings();
		String externalPrefix = null;
		
		for (String prefix : allPrefixes)
		{
			if (prefix.length() <= 0)
			{
				continue;
			}
			
			externalPrefix = prefix;
			
			if (!preferSecurePrefix)
			{
				break; //We're not actually looking for a secure prefix so take the first prefix encountered (as long as it is not 0 length)
			} else if (externalPrefix.startsWith("https")) {
				break; //we are looking for a secure prefix, so break here
			} //else keep looking
		}

		// Fails when every prefix was an empty string, because externalPrefix was then never
		// assigned.
		RunnerAssert.assertNotNull("Login resource had no valid prefixes: " + loginResource.getName(), externalPrefix);
		
		//normalize the parts to be used
		if (!externalPrefix.endsWith("/") && !endpointSuffix.startsWith("/"))
		{
			logger.Warn("External URL prefix must end with '/' and login page suffix must not begin with '/'. " +
					"External prefix: " + externalPrefix + "  Login page suffix: " + endpointSuffix + "   Resource: " + loginResource.getName());
			return externalPrefix + "/" + endpointSuffix;
		} else {
			return externalPrefix + endpointSuffix;
		}
	}

	// Quick access to the currentExperience
	public void setExperienceDefinition(IExperienceDefinition _currentExperience, HttpServletRequest _request)
	{
		// A null argument is stored too, which removes the attribute under the servlet API so the
		// next lookup resolves again; the session is left untouched.
		_request.setAttribute(CURRENT_REQUEST_EXPERIENCE_DEFINITION_KEY, _currentExperience);
		
		if (_currentExperience != null)
		{
			logger.Debug("Setting & caching Current experience ID: " + _currentExperience.getId());
		}
 	}
	
	// Cache current experience definition.
	public void cacheExperienceDefinition(IExperienceDefinition _currentExperience, HttpServletRequest _request)
	{
		// A null experience is ignored, leaving any earlier cached values in place.
		if (_currentExperience == null)
		{
			return;
		}
		
		logger.Debug("Caching the current experience: " + _currentExperience);

		// The session keeps only the id, which getExperienceDefinition later reloads through the
		// persistence service; the request keeps the object for quick reuse.
		_request.getSession().setAttribute(ORIGINAL_EXPERIENCE_DEFINITION_KEY, _currentExperience.getId());
		_request.setAttribute(CURRENT_REQUEST_EXPERIENCE_DEFINITION_KEY, _currentExperience);

	}

	/**
	 *  We use the experience definition in the belows order.
	 * 
	 *  #1. If experience definition exist in request attribute, use that otherwise go to #2.
	 *  #2. If experience definition exist in the session i.e. cached experience i.e. first login resource that redirected the user to the gateway login page
	 *  #3. else evaluate conditions from experience definition.
	 *  @param  _ssoParam ISSORequestResponseParameter
	 *  @return IExperienceDefinition : current experience definition.
	 **/
	public IExperienceDefinition getExperienceDefinition(ISSORequestResponseParameter _ssoParam)
	{
		// Delegates with the request and intermodule data carried by the SSO parameter.
		return getExperienceDefinition(_ssoParam.getRequest(), _ssoParam.getIntermoduleData());
	}
	
	public IExperienceDefinition getExperienceDefinition(HttpServletRequest _request, IIntermoduleData _intermoduleData)
	{
		// #1. If experience definition exist in request attribute, use that.
		IExperienceDefinition currentExperience = (IExperienceDefinition) _request.getAttribute(CURRENT_REQUEST_EXPERIENCE_DEFINITION_KEY);
		
		if (currentExperience == null)
		{
			HttpSession httpSession = _request.getSession();
	
			// The resource of the current request is preferred, with the original requested
			// resource as fallback.
			IRunnerResource requestedResource = _intermoduleData.getCurrentRequestedResource();
			if (requestedResource == null)
			{
				requestedResource = _intermoduleData.getOriginalRequestedResource();
			}
			
			// The default-experience flag discards the resource, so the session id is skipped and
			// evaluate receives null.
			if (_intermoduleData.getUseDefaultExperienceDefinition())
			{
				requestedResource = null;
			}
	
			String strResourceName = null;
			if (requestedResource != null)
			{
				strResourceName = requestedResource.getName();
				
				IResourceAuthenticationInfo authInfo = requestedResource.getAuthenticationInfo();
				RunnerAssert.assertNotNull("ResourceAuthenticationInfo cannot be null on resource: " + strResourceName, authInfo);
				// The session id is consulted only for login resources; for any other resource
				// evaluate runs, and its result replaces the session id below.
				if (authInfo.isLoginResource())
				{
					// #2. cache experience Id using ORIGINAL_EXPERIENCE_DEFINITION_KEY . If it's set, use that.
					// This is the http session.
					Integer currentExperienceId = (Integer) httpSession.getAttribute(ORIGINAL_EXPERIENCE_DEFINITION_KEY);
	
					if (null != currentExperienceId)
					{
						// If persistence returns null for the cached id, the code falls through to
						// evaluation.
						currentExperience = application.getPersistenceService().getExperienceDefinition(currentExperienceId);
					}
				}
			}
	
			if (currentExperience == null)
			{
				// #3. else evaluate conditions from experience definition.
				currentExperience = ApplicationService.getInstance().getExperienceService().evaluate(_request, requestedResource);				
			}
			
			// Throws when evaluation also selects no experience.
			RunnerAssert.assertNotNull("Failed to select an experience definition for resource: " + strResourceName, currentExperience);
			
			logger.Debug("Set the current experience to: " + currentExperience);
			// cache the current experience by eid with in session.
			httpSession.setAttribute(ORIGINAL_EXPERIENCE_DEFINITION_KEY, currentExperience.getId());
			_request.setAttribute(CURRENT_REQUEST_EXPERIENCE_DEFINITION_KEY, currentExperience);
		}

		
		// On a request-attribute hit, everything above is skipped and the cached definition is
		// returned directly.
		logger.Debug("The current experience ID is: " + currentExperience.getId());
		return currentExperience;
	}

}
