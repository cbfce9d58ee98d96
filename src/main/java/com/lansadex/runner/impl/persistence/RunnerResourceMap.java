package com.lansadex.runner.impl.persistence;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.persistence.impl.IPersistentResourceMap;
import com.lansadex.runner.resource.IResourceMappingService;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The external URL prefix match algorithm works as follows:
 * 
 * Get the URL path, and find the longest substring by progressively trimming
 * away at the end and testing what's left. To shorten the substring, it finds
 * the last slash in the substring before the last character. If it doesn't find
 * a slash after position 1, there are no more slashes to try.
 * 
 * In pseudocode:
 * 
 * getMatchingResource(path) {
 *     subpath = path;
 * 	
 *     while (noMatchingResourceFound && subpath.length() > 0) {
 *         if (thisPathFound) {
 *             resource = thisResource;
 *         } else {
 *             nextSlash = subpath.lastIndexOf("/", subpath.length() - 2);
 * 				
 *             if (nextSlash == -1 || nextSlash == 1)
 *                 subpath = "";   // Stop immediately.
 *             else
 *                 subpath = subpath.substring(0, nextSlash + 1);
 *         }
 *     }
 *     return resource;
 * }
 * 
 * The lookup is tried first with authority and path, then with protocol,
 * authority and path, and finally with the path alone.
 */

public class RunnerResourceMap implements IResourceMappingService {
	protected IPersistenceService	_persistenceService	= null;
	protected IOKLogger				_logger;
	protected IRunnerApplication	_app;

	/**
	 * Requires a persistence service from the application and asserts it is not null.
	 */
	public RunnerResourceMap(IRunnerApplication application) {
		super();

		// Set members
		_app = application;
		_logger = application.getLogger("Persistence", this);
		_persistenceService = application.getPersistenceService();
		RunnerAssert.assertNotNullObject("IPersistenceService returned from the application was null",
			_persistenceService);
	}

	public IRunnerResource getRunnerResource(HttpServletRequest request, IIntermoduleData intermoduleData) {
		String fullURLWithQueryString = null;
		if(request.getQueryString() != null)
		{
			// The request URL buffer is extended with "?" and the query, so the lookup sees the
			// full URL.
			fullURLWithQueryString = 
					request.getRequestURL()
					       .append('?')
					       .append(request.getQueryString()).toString();
		}
		else
		{
			fullURLWithQueryString = request.getRequestURL().toString();
		}

		_logger.Debug("mapping resource for request {0}", fullURLWithQueryString);
		
		return getRunnerResource(fullURLWithQueryString, intermoduleData);
	}

	public IRunnerResource getRunnerResource(String fullURL){
		return getRunnerResource(fullURL, null);
	}
	
	public IRunnerResource getRunnerResource(String fullURL, IIntermoduleData intermoduleData) {
		String matchingUrl;
		IRunnerResource resource = null;
		//added in workaround for 62748
		IOKUrl tempOkUrlHackFixFor62748 = _app.getHttpService().CreateUrl(fullURL);
		// The URL is parsed, and then its canonical form is parsed again, so every getter below
		// works on canonical text.
		IOKUrl okUrl = _app.getHttpService().CreateUrl(tempOkUrlHackFixFor62748.GetCanonicalForm());

		boolean isSecure = okUrl.IsSecure();
		matchingUrl = okUrl.GetAuthority() + okUrl.GetFullPath();
		String fullUrlasIOK = okUrl.GetCanonicalForm();
		// The canonical form replaces fullURL so the prefix computation in getMatchingResource
		// slices the same text the keys came from.
		fullURL = fullUrlasIOK;

		_logger.Debug("try {0} secure = {1}", matchingUrl, Boolean.valueOf(isSecure));
		resource = getMatchingResource(fullURL, matchingUrl, isSecure, intermoduleData);

		if (resource == null) {
			matchingUrl = okUrl.GetProtocolAndAuthority() + okUrl.GetFullPath();
			_logger.Debug("try {0} secure = {1}", matchingUrl, Boolean.valueOf(isSecure));
			resource = getMatchingResource(fullURL, matchingUrl, isSecure, intermoduleData);
		}

		if (resource == null) {
			matchingUrl = okUrl.GetFullPath();
			_logger.Debug("try {0} secure = {1}", matchingUrl, Boolean.valueOf(isSecure));
			resource = getMatchingResource(fullURL, matchingUrl, isSecure, intermoduleData);
		}

		if (resource != null) {
			_logger.Debug("found resource {0}", resource.getName());

			String query = okUrl.GetQueryString();

			if ((query != null) && (query.length() > 0)) {
				_logger.Debug("query string {0}", query);

				// The query is added onto the internal URL already set by getMatchingResource, and
				// only when intermodule data was given.
				if (intermoduleData != null) {
					String path = (intermoduleData.getInternalRequestURL() + "?") + query;
					IOKUrl internalRequestURLWithQ = _app.createURL(path);
					intermoduleData.setInternalRequestURL(internalRequestURLWithQ);
					intermoduleData.setUrlIsSecure(isSecure);
				}
			}

			if ((intermoduleData != null) && (_logger.IsDebugEnabled())) {
				_logger.Debug("internal request url " + intermoduleData.getInternalRequestURL());
				_logger.Debug("matching external URL prefix: " + intermoduleData.getMatchedExternalURLPrefix(false));
				_logger.Debug("matching external URL secure prefix: "
					+ intermoduleData.getMatchedExternalURLPrefix(true));
			}
		}

		return resource;
	}

	/**
	 * Uses the internal prefix for the request's scheme, falling back to the other scheme's
	 * prefix. It throws CONFIG_ERROR when the resource has neither.
	 */
	protected String getRequestURLStr(IRunnerResource runnerResource, boolean isSecure) {
		String requestURLStr = null;
		IOKUrl requestURL;

		if (isSecure) {
			requestURL = runnerResource.getInternalURLSecurePrefix();
			if (requestURL == null)
				requestURL = runnerResource.getInternalURLPrefix();
		} else {
			requestURL = runnerResource.getInternalURLPrefix();
			if (requestURL == null)
				requestURL = runnerResource.getInternalURLSecurePrefix();
		}

		if (requestURL == null) {
			String errorMsg = "no internal URL prefix was congirued for resource " + runnerResource.getName();
			_logger.Debug(errorMsg);

			throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, errorMsg);
		}

		requestURLStr = requestURL.GetCanonicalForm();

		return requestURLStr;
	}

	/**
	 * looks up the runner resource based on external url
	 * 
	 * @param fullURL
	 * @param path
	 * @param isSecure
	 * @param intermoduleData
	 * @return the matching resource, or null if none matches
	 */
	protected IRunnerResource getMatchingResource(String fullURL, String path, boolean isSecure,
		IIntermoduleData intermoduleData) {
		IRunnerResource runnerResource = null;

		//If fullURL contains query string, strip that part 
		//and preserve it for later in order to rebuild the Internal URL
		String fullURLWithoutQueryString = fullURL;
		String URLQueryString = null;
		int indexOfQueryString = fullURLWithoutQueryString.indexOf("?");
		// The query part, stripped here, keeps its leading "?". A "?" at index 0 is not treated as
		// a query.
		if(indexOfQueryString > 0) 
		{			
			fullURLWithoutQueryString = fullURLWithoutQueryString.substring(0, indexOfQueryString);
			URLQueryString = fullURL.substring(indexOfQueryString, fullURL.length());
		}
		
		if ((path != null) && (path.length() != 0)) {
			// try to match as much as possible

			// add a slash to the tail if none there
			boolean addSlash = false;

			// The added slash lets "/app" match a prefix stored as "/app/". It is removed again
			// from the unmatched tail below.
			if (path.endsWith("/") == false) {
				path = path + "/";
				addSlash = true;
			}

			String subpath = path;
			IPersistentResourceMap prm = _persistenceService.getResourceMap();

			// while no resource is found, and the path is not empty
			while ((runnerResource == null) && (subpath.length() > 0)) {
				// look up the portion of the path
				runnerResource = prm.getResourceByExternalURLPrefix(subpath);

				if (runnerResource != null) {
					// strip any unmatched part of the addedSlashpath, and
					// concatenate it with the request URL
					String internalRequestUrl = getRequestURLStr(runnerResource, isSecure);
					// Example: path "/app/docs/a.html/" with the slash added, matched at "/app/",
					// leaves "docs/a.html". The internal URL then becomes the internal prefix plus
					// "docs/a.html".
					String unmatchedPath = path.substring(subpath.length());

					if ((unmatchedPath != null) && (unmatchedPath.length() > 0)) {
						// remove the tail slash if it was added
						if (addSlash)
							unmatchedPath = unmatchedPath.substring(0, unmatchedPath.length() - 1);

						internalRequestUrl = internalRequestUrl + unmatchedPath;
					}
					
					String fullURLWithoutQueryStringASLOWERCASE = fullURLWithoutQueryString.toLowerCase(); 
					String unmatchedPathASLOWERCASE= unmatchedPath.toLowerCase();
					
					
					// The tail is searched from the end, ignoring case, to cut the matched prefix
					// out of the full URL. An empty tail is found at the string's length, so the
					// whole URL becomes the prefix.
					int lastIndexOfUnmatchedPath = fullURLWithoutQueryStringASLOWERCASE.lastIndexOf(unmatchedPathASLOWERCASE);
					
					String matchedPrefix = null ;

					if(lastIndexOfUnmatchedPath != -1)
					{
						matchedPrefix =	fullURLWithoutQueryString.substring(0, lastIndexOfUnmatchedPath);
					}

					// When the tail is not found in the full URL, the resource is still returned,
					// but the intermodule data is left unchanged.
					if (null != matchedPrefix) {
						//matchedPrefix - make sure it ends with a "/" character
						if (!matchedPrefix.endsWith("/"))
						{
							matchedPrefix += "/";
						}
						
						if (intermoduleData != null) 
						{
							IOKUrl internalRequestURL = _app.createURL(internalRequestUrl);
							intermoduleData.setInternalRequestURL(internalRequestURL);
							intermoduleData.setInternalRequestURLPath(unmatchedPath);
								
							intermoduleData.setInternalRequestURLQS(URLQueryString);

							IOKUrl matchedPrefixURL = _app.createURL(matchedPrefix);
							intermoduleData.setMatchedExternalURLPrefix(matchedPrefixURL);
						}
					}
				} else {
					// The search starts at length-2 to skip the trailing slash. "/app/docs/"
					// becomes "/app/", then "/", then the loop stops. A slash at index 1, or no
					// slash at all, also ends the search.
					int lastSlashIndex = subpath.lastIndexOf("/", subpath.length() - 2);
					//If (index == -1) then we didn`t find a slash in the substring
					//Else If(index == 1)  then the first slash in sub path was /
					//Else we continue as normal.

					if ((lastSlashIndex == -1) || (lastSlashIndex == 1))
						subpath = "";
					else
						subpath = subpath.substring(0, lastSlashIndex + 1);
				}	
			}
		}

		return runnerResource;
	}

	/**
	 * Returns an external prefix that contains serverName, or null if none does. The first match
	 * is kept unless a later match has the preferred scheme, and then the last such match wins.
	 */
	public String getExternalPrefixMatchingServerName(String serverName, boolean preferSecurePrefix, IRunnerResource resourceToSearch)
	{
		List<String> allExternalPrefixes = resourceToSearch.getTransformedExternalURLPrefixStrings();
		//find first matching prefix, or first matching prefix that is secure, if preferSecurePrefix flag set.
		String matchedPrefix = null;
		for(String externalPrefix:allExternalPrefixes)
		{
			if(externalPrefix != null && externalPrefix.indexOf(serverName) >= 0)
			{
				//server name match
				if(matchedPrefix == null)
				{
					//first match found
					matchedPrefix = externalPrefix;
				}
				else if(preferSecurePrefix && externalPrefix.indexOf("https://") == 0)
				{
					//matching prefix is secure, and required flag set
					matchedPrefix = externalPrefix;
				}
				else if(!preferSecurePrefix && externalPrefix.indexOf("http://") == 0)
				{
					//matching prefix is not secure, and required flag not set
					matchedPrefix = externalPrefix;
				}
			}
		}
		
		
		return matchedPrefix;
	}
}
