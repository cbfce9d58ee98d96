/*
 * Builds a resource definition on the fly for one request URL and hands it to later modules
 * through the request's intermodule data. setRequestedResource derives an http and an https
 * internal prefix from the URL and builds external prefixes from the incoming request's scheme,
 * server and port. It then sets the authentication level and login flag, validates the resource,
 * and stores it with the full internal URL. init and onMapResource only defer to the base module
 * or pass control on.
 */
package com.lansadex.runner.samples.modules;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.integrity.IObjectIntegrityValidator;
import com.lansadex.runner.integrity.ResourceValidator;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IRunnerResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PTResourceMapper extends PTProcessingModule
{

	public static final String YOUR_AD_HERE_INTERNAL_URL = "youradhere";
	public static final String[] EMPTY_AUTHENTICATOR_IDS = new String[0];
	public static final String BASIC_AUTH = "com.lansadex.runner.authentication.integrated.BasicAuthIntegratedAuthenticator";
	public static final int BASIC_AUTH_AUTHENTICATION_LEVEL = 5;
	public static final String[] BASIC_AUTH_AUTHENTICATOR_IDS = { BASIC_AUTH };
	
	private static final boolean DISABLE_THIS_SAMPLE_MAPPER = true;
	
	
	public static final String LOGIN_RESOURCE_PATH = "login/";
	public static final String WELCOME_RESOURCE_PATH = "welcome/";

	public boolean init(IRunnerApplication application)
	{
		Exception cause = null;
		try
		{
			if (super.init(application))
			{
				return true;
			}	
		}
		catch (Exception anyException)
		{
			cause = anyException;
		}

		// cause stays null when super.init returns false without throwing, so one log-and-fail
		// path covers both outcomes.
		safeLogMessage(cause, "Failed to initialize module.");
		return false;
	}
	private IResourceAuthenticationInfo GetAuthenticationInfo(IRunnerResource resource, int authenticationLevel, String[] authenticatorIDs, boolean allowInteractiveLogin, boolean isLoginResourceFlag)
	{
		// Sets values on the info object the resource returns and returns that same reference;
		// setRequestedResource ignores the result.
		IResourceAuthenticationInfo authInfo = resource.getAuthenticationInfo();
		authInfo.setRequiredAuthenticationLevel(authenticationLevel);
		authInfo.setIsLoginResource(isLoginResourceFlag);
		return authInfo;
	}


	private String GetInternalPrefix(String internalRequestURL, boolean bSecure)
	{
		String strInternalPrefix = internalRequestURL;
		strInternalPrefix = strInternalPrefix.toLowerCase();
		//delete everything to the right of the 3rd slash
		int iThirdSlash = strInternalPrefix.indexOf('/', "http://www".length());
		if (iThirdSlash > -1)
		{
			strInternalPrefix = strInternalPrefix.substring(0, iThirdSlash);
		}
		if (bSecure)
		{
			strInternalPrefix = strInternalPrefix.replace("http://", "https://");
		}
		else
		{
			strInternalPrefix = strInternalPrefix.replace("https://", "http://");
		}
		if (!strInternalPrefix.endsWith("/"))
		{
			strInternalPrefix += "/";
		}
		return strInternalPrefix;
	}


	private String GetExternalPrefix(HttpServletRequest request, String strInternalPrefix)
	{
		IOKUrl urlInternalRequest = this.m_application.getHttpService().CreateUrl(strInternalPrefix);
		String strExternalPrefix = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + "/" + urlInternalRequest.GetProtocol() + "/" + urlInternalRequest.GetAuthority() + "/";
		return strExternalPrefix; 
	}

	public PTModuleReturnCode setRequestedResource(HttpServletRequest request, String externalRequestURL, int authenticationLevel, boolean isLoginResourceFlag, String[] authenticatorIDs, boolean allowInteractiveLogin) {
		
		String internalRequestURL = externalRequestURL;
		
		// Build the internal URL prefix that should match this application.  Prefix has both an
		// http and https representation.
		String strInternalPrefix = GetInternalPrefix(internalRequestURL, false);
		String strInternalPrefixSecure = GetInternalPrefix(internalRequestURL, true);

		// Build a resource definition.
		IPersistenceService persistenceService = this.m_application.getPersistenceService();
		IRunnerResource requestedResource = persistenceService.createResource();
		requestedResource.setName("Dynamically created resource to " + externalRequestURL);
		requestedResource.setInternalURLPrefix(this.m_application.createURL(strInternalPrefix));
		requestedResource.setInternalSecureURLPrefix(this.m_application.createURL(strInternalPrefixSecure));
		GetAuthenticationInfo(requestedResource, authenticationLevel, authenticatorIDs, allowInteractiveLogin, isLoginResourceFlag);
		// Carry the query string over to the internal URL.
		if (null != request.getQueryString())
		{
			// Appended after both prefixes were computed, so only the internal request URL carries
			// the query; a null query string leaves it unchanged.
			internalRequestURL += "?" + request.getQueryString();
		}
		// External URL prefixes for the http and https forms.
		requestedResource.addExternalURLPrefix(GetExternalPrefix(request, strInternalPrefix), false);
		requestedResource.addExternalURLPrefix(GetExternalPrefix(request, strInternalPrefixSecure), false);

		// Validate the resource so it is set up correctly.
		IObjectIntegrityValidator resourceValidator = new ResourceValidator(this.m_application, requestedResource);
		// Runs before the resource is placed in the intermodule data.
		resourceValidator.validate();
	

		// Place the resource into the intermodule data.
		IIntermoduleData intermoduleData = getIntermoduleData(request);
		// Original and current requested resource both start as this one instance.
		intermoduleData.setOriginalRequestedResource(requestedResource);
		intermoduleData.setCurrentRequestedResource(requestedResource);
		intermoduleData.setInternalRequestURL(this.m_application.createURL(internalRequestURL));
		// Uses the external prefix built from the http internal prefix, not the https one.
		intermoduleData.setMatchedExternalURLPrefix(this.m_application.createURL(GetExternalPrefix(request, strInternalPrefix)));
		m_logger.Info("samples.PTResourceMapper.OnMapResource(): Faking a remote resource [Internal: " + intermoduleData.getInternalRequestURL() + "]\r\n");
		
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE; 
	}

	public PTModuleReturnCode onMapResource(HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception
	{
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE; 
	}
}
