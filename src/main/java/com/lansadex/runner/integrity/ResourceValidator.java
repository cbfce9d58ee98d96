package com.lansadex.runner.integrity;

import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.impl.IPersistentResourceMap;
import com.lansadex.runner.resource.IBasicAuthLoginInfo;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResourceValidator extends ObjectIntegrityValidator implements
		IObjectIntegrityValidator {

	public static final int LOGIN_RESOURCE_REQUIRED_NUM_EXTERNAL_PREFIXES = 1;
    
     
    public  ResourceValidator(IRunnerApplication applicationParam,
    		IPersistentObject objectToValidateParam) {
                super(applicationParam, objectToValidateParam);
    }

    @Override
    protected void performExtraValidation(IntegrityValidationLevel lvl,
                                                     boolean bThrowOnValidationError) {
        // Levels are compared by equality, so each level runs only its own group. Store-time
        // checks compare names and raw prefixes against other resources; enable-time checks cover
        // URL shape and authentication.
        if (lvl == IntegrityValidationLevel.MINIMAL_FOR_STORE) {
        	
        	validateUniqueName();

        	validateExternalPrefixesForStore();
        	
            validateUniqueRoleNames();
        }

        if (lvl == IntegrityValidationLevel.MIDWAY_FOR_ENABLE) {
            validateInternalURLPrefixes();
            validateExternalURLPrefixes();
            validateAuthenticationLevel();
            validateLogoutURLPatterns();
            validateBasicInfoHeaderFilter();
            
        }

    }
    
    /**
     * This method makes sure that Authorization is not one of those headers which would be filtered out when proxying the request to the remote server.
     */
    protected void validateBasicInfoHeaderFilter()
    {
    	IBasicAuthLoginInfo basicAuth =  ((IRunnerResource) objectToValidate).getBasicAuthLoginInfo(); 
		// Both getters are dereferenced without null checks, so a resource must carry basic-auth
		// info, retrieval info and authentication info before this runs.
		Map<String,String> proxyToRemoteHeadersFiltered = ((IRunnerResource) objectToValidate).getRetrievalInfo().getProxyToRemoteHeadersFilter();

    	//Verify that when basic auth is enabled and AutoLoginDisabled is false, Authorization is not in the Proxy To Server blacklist
		
    	if(basicAuth.getIsEnabled()==true && ((IRunnerResource) objectToValidate).getAuthenticationInfo().getIsAutoLoginDisabled() == false)
    	{
    		boolean hasRemoteHeaderFiltered = false;
    		String headerFiltered = null;
    		Iterator<String> iterator = proxyToRemoteHeadersFiltered.keySet().iterator();
    		while(iterator.hasNext())
    		{
    			// The key is matched case-insensitively. The break keeps the matching key so the
    			// failure reports it as the filter spells it, e.g. "authorization".
    			headerFiltered = iterator.next();
    			if(headerFiltered.equalsIgnoreCase("Authorization"))
    			{
    				hasRemoteHeaderFiltered = true;
    				break;
    			}
    		}
    		if(hasRemoteHeaderFiltered)
    		{
    			handleFailure(IntegrityValidationObjectProperty.PROXY_REMOTE_HEADER,IntegrityValidationObjectPropertyViolation.PROXY_REMOTE_HEADER_AUTHORIZATION, headerFiltered);
    		}
    		
    		
    	}
    	
    }

    /**
     * When URL rewriting is enabled, the external URL prefix is either a URL
     * beginning with / or a fully-specified URL. Otherwise, it must be a
     * valid URL, and when an Internal URL Prefix is set it must match that
     * prefix, possibly under another name for the same host. (Otherwise we
     * cannot perform URL translation.) In all cases it must end with a /.
     *
     * @param externalURLPrefix
     */
    protected void checkExternalURLPrefix(String externalURLPrefix) {
        IRunnerResource resource = (IRunnerResource) objectToValidate;

        IOKUrl internalUrl = null;

        // Throws a RunnerException on format error, which can be ignored
        // because we check it in validateInternalURLPrefixes.

        try {
            // The HTTP internal prefix wins, and the secure one is used only when the HTTP one is
            // null. If either getter throws, internalUrl stays null and the host comparison below
            // is skipped.
            internalUrl = resource.getInternalURLPrefix();
            if (null == internalUrl) {
                internalUrl = resource.getInternalURLSecurePrefix();
            }
        } catch (RunnerException e) {
            // Ignore.
        }

        boolean invalid = false;

        if (externalURLPrefix == null || externalURLPrefix.length() == 0) {
            invalid = true;
        } else {
            // In transparent mode (no rewriting), the external prefix must be a valid URL, and if
            // an internal prefix exists it must denote the same URL.
            if (!resource.getUrlRewritingEnabled()) {
                if (!isValidURL(externalURLPrefix)) {
                    handleFailure(
                            IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX,
                            IntegrityValidationObjectPropertyViolation.EXTERNAL_URL_TRANSPARENT_PREFIXES_INFO,
                            externalURLPrefix);
                    // Returning here skips the empty and trailing-slash checks below, so a
                    // transparent-mode prefix gets at most one failure.
                    return;
                }
                if (internalUrl != null) {
                
                	String internalHost = null;
                	String externalHost = null;
                	IOKHttpService httpService = application.getHttpService();
                	boolean internalExternalMatch = false;
                	IOKUrl externalUrl = httpService.CreateUrl(externalURLPrefix);
                	if (externalUrl.equals(internalUrl))
                	{
                		internalExternalMatch = true;
                		
                	}
                	else
                	{
                		// since the urls don't match, it's possible that we are specifying 2 different names for the same host
                		
                		internalHost = internalUrl.GetAuthorityWithoutPort();
                		try {

                		
							externalHost = externalUrl.GetAuthorityWithoutPort();
	                		String externalIP = InetAddress.getByName(externalHost).getHostAddress();
	                		if (internalHost.equals(externalIP))
	                		{                		
	                			IOKUrl tempInternalUrl = httpService.CreateUrl(internalUrl.toString().replace(internalHost, externalHost));
	                			// if after substitute the internal url host with the external url we have the same url -> then we are OK
	                			if (tempInternalUrl.equals(externalUrl))
	                			{
	                				internalExternalMatch = true;
	                			}
	                		}                		
	                		
						} catch (UnknownHostException ignored) {
						}                		
                		
                	}
                	
                	if (!internalExternalMatch)
                	{
                		 handleFailure(
                                 IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX,
                                 IntegrityValidationObjectPropertyViolation.EXTERNAL_URL_TRANSPARENT_PREFIXES_INFO,
                                 externalURLPrefix);
                		 return;
                	}
                }
            } else {
                // URL rewriting is enabled, and so all external URL prefixes are
                // either fully-specified or start with a /.
                if (!externalURLPrefix.startsWith("/")
                        && !isValidURL(externalURLPrefix)) {
                    invalid = true;
                }
            }

            // The trailing slash is required in both rewriting modes.
            if (!externalURLPrefix.endsWith("/")) {
                invalid = true;
            }

        }

        // A null or empty prefix is reported as ILLEGAL_URL with the null or empty value.
        if (invalid) {
            handleFailure(
                    IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX,
                    IntegrityValidationObjectPropertyViolation.ILLEGAL_URL,
                    externalURLPrefix);
        }
    }

	/**
	 * If the resource is a Login Resource, then it must have one external URL
	 * prefix and a domain must be derivable from its server name.
	 */
	protected void checkLoginResourceExternalURLPrefixHasLoginDomain() {
		IResourceAuthenticationInfo authInfo = ((IRunnerResource) objectToValidate).getAuthenticationInfo ();
		
		if (null != authInfo) {
			if (authInfo.isLoginResource()) {
				List<String> externalPrefixes = ((IRunnerResource) objectToValidate).getTransformedExternalURLPrefixStrings();

				// Exactly LOGIN_RESOURCE_REQUIRED_NUM_EXTERNAL_PREFIXES (1) prefix is allowed. A
				// null list is reported with the size "0".
				if ((externalPrefixes == null || externalPrefixes.size() != LOGIN_RESOURCE_REQUIRED_NUM_EXTERNAL_PREFIXES)) {
					String size = "0";
					if (externalPrefixes != null)
						size = "" + externalPrefixes.size();

					handleFailure(
							IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX,
							IntegrityValidationObjectPropertyViolation.EXTERNAL_URL_PREFIXES_LOGIN_RESOURCE_LIMIT,
							size);
				} else {
					for (String prefix : externalPrefixes) {
						// When reached from validateExternalURLPrefixes, this prefix was already
						// checked there, so a bad login prefix can be reported by both passes.
						checkExternalURLPrefix(prefix);
						if (prefix != null) {
							try {
								HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
								String serverName = headerUtil.getServerName(prefix);
								// The domain comes from the prefix's server name. A null domain,
								// or any exception while deriving it, is reported as the same
								// login-resource violation.
								String domain = headerUtil.getDomainFinalTwoParts(serverName);
								if (domain == null) {
									handleFailure(
											IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX,
											IntegrityValidationObjectPropertyViolation.EXTERNAL_URL_PREFIXES_LOGIN_RESOURCE_LIMIT,
											domain);
								}

							}

							catch (Exception anyException) {
								handleFailure(
										IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX,
										IntegrityValidationObjectPropertyViolation.EXTERNAL_URL_PREFIXES_LOGIN_RESOURCE_LIMIT,
										anyException.toString());
							}
						}
					}
				}
			}
		}
	}

	public boolean validateUniqueName()
	{
		// The boolean result is isFailureInfoSizeLarger() measured against the size saved here, so
		// only failures added by this method count.
		saveFailureInfoSize();
		
		IResourceSearch search = application.getPersistenceService()
		.createResourceSearch();
		List<IRunnerResource> res = search.performSearch();
		
		if (!isUniqueName(res))
		{
			handleFailure(IntegrityValidationObjectProperty.NAME,
					IntegrityValidationObjectPropertyViolation.OBJECT_NAME_DUPLICATE, objectToValidate.getName());
            
		}		
		
		return isFailureInfoSizeLarger();
	}    
    
	public boolean validateUniqueRoleNames ()
	{
	    saveFailureInfoSize();
	    IRunnerResource resourceToValidate = (IRunnerResource) objectToValidate;
	    Map<String,String> duplicateNames = new HashMap<String,String>();
	
		for (IResourceRole currRole1 : resourceToValidate.getRoles())
		{
			for (IResourceRole currRole2 : resourceToValidate.getRoles())
			{
				// Names are compared case-insensitively and ids must differ. Each pair is seen in
				// both orders, but the map keys collapse identical spellings. "Admin" and "admin"
				// still both get reported, since each spelling becomes its own key.
				if (currRole1.getName().equalsIgnoreCase(currRole2.getName()) && currRole1.getId() != currRole2.getId())
				{
					duplicateNames.put(currRole1.getName(), null);
				}
			}
		}
		for (String dupName : duplicateNames.keySet())
		{
			handleFailure(IntegrityValidationObjectProperty.ROLES,
					IntegrityValidationObjectPropertyViolation.ROLE_NAME_DUPLICATE, dupName);			
		}
		return isFailureInfoSizeLarger();
	    
	}
    
    public boolean validateExternalPrefixesForStore()
    {
        this.saveFailureInfoSize();
               
        IRunnerResource resource = (IRunnerResource) objectToValidate;
        // Store-time checks use the raw prefix strings, while enable-time checks use the
        // transformed ones.
        List<String> allValues = resource.getRawExternalURLPrefixStrings();
           
        for (String externalURLPrefix : allValues)
        {
        	IPersistentResourceMap resourceMap = application.getPersistenceService().getResourceMap();
            
        	// Without a resource map the cross-resource check is skipped, but the in-resource
        	// duplicate check below still runs.
        	if (null != resourceMap)
            {
        		IRunnerResource urlResource = null;
        		urlResource = resourceMap.getResourceByExternalURLPrefix(externalURLPrefix);
        		
        		// A hit on the resource being validated is not a conflict, so re-storing an
        		// existing resource passes.
        		if (null != urlResource && !urlResource.equals(objectToValidate))
        		{
        			handleFailure(
                            IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX,
                            IntegrityValidationObjectPropertyViolation.EXTERNAL_URL_DUPLICATE,
                            externalURLPrefix);
        		}
            }            
        }
        
        
        // check for duplicates in the resource itself ...
        Map<String,String> urlDups = new HashMap<String,String>();
        
        for (String url : allValues)
        {
                // The match is exact and case-sensitive. A prefix listed three times produces two
                // failures.
                if (urlDups.get(url) != null)
                {
                	// we found a duplicate
	                handleFailure(
	                        IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX,
	                        IntegrityValidationObjectPropertyViolation.EXTERNAL_URL_DUPLICATE_IN_RESOURCE,
	                        url);
                }else urlDups.put(url, "found");
        }
        
        
        
        return this.isFailureInfoSizeLarger();
    }

	public boolean validateExternalURLPrefixes() {

		this.saveFailureInfoSize();

		IRunnerResource resource = (IRunnerResource) objectToValidate;

		List<String> allValues = resource
				.getTransformedExternalURLPrefixStrings();

		// at least one must be specified
		if (allValues.size() < 1) {
			handleFailure(
					IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX_SET,
					IntegrityValidationObjectPropertyViolation.MIN_LENGTH_COLLECTION,
					new String[] { "1" }, null);

			return false;
		}

		for (String value : allValues) {
			checkExternalURLPrefix(value);
		}

		// When this is a Login Resource, we have an additional constraint
		// that it has exactly one external URL prefix with a usable domain.

		checkLoginResourceExternalURLPrefixHasLoginDomain();

		return this.isFailureInfoSizeLarger();
	}

    /**
     * Checks that at least one of the HTTP & HTTPS internal URL prefixes is
     * specified, and that each specified one is absolute and ends in a /.
     * A prefix that cannot be parsed is reported as an illegal URL.
     */
    protected boolean validateInternalURLPrefixes() {
        this.saveFailureInfoSize();
        IRunnerResource resource = (IRunnerResource) objectToValidate;

        try {
            // If this getter throws, the secure prefix is not examined and the mandatory check is
            // skipped; only the ILLEGAL_URL from the catch is reported.
            IOKUrl internalURLPrefix = resource.getInternalURLPrefix();
           
            if (null != internalURLPrefix) {
                checkAbsoluteURL(IntegrityValidationObjectProperty.INTERNAL_URL_PREFIX, internalURLPrefix);
                checkEndsWithForwardSlash (internalURLPrefix);
            }
            
            IOKUrl internalURLSecurePrefix = resource.getInternalURLSecurePrefix();
            
            if (null != internalURLSecurePrefix) {
                checkAbsoluteURL(IntegrityValidationObjectProperty.INTERNAL_URL_PREFIX, internalURLSecurePrefix);
                checkEndsWithForwardSlash (internalURLSecurePrefix);
            }
            
            // Either the HTTP or the HTTPS prefix alone is enough.
            if ((null == internalURLSecurePrefix) && (null == internalURLPrefix)) {
                // One of the two must be specified.
                handleFailure(IntegrityValidationObjectProperty.INTERNAL_URL_PREFIX,
                		IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD, null);
            }
            
        } catch (RunnerException e) {
                       
            handleFailure(IntegrityValidationObjectProperty.INTERNAL_URL_PREFIX,
                    IntegrityValidationObjectPropertyViolation.ILLEGAL_URL,
                    e.getLocalizedMessage());
        } 

        return this.isFailureInfoSizeLarger();
    }

    /**
     * @param prefixURL
     *            a string representing a URL prefix. This method reports a
     *            failure if it is null, empty, or not ending in a forward slash.
     */
    protected void checkEndsWithForwardSlash(String prefixURL) {
    	if (prefixURL == null || prefixURL.length() == 0 || !prefixURL.endsWith("/")) {
    		handleFailure(
                    IntegrityValidationObjectProperty.INTERNAL_URL_PREFIX,
                    IntegrityValidationObjectPropertyViolation.ILLEGAL_URL,
                    prefixURL);
    	}
    }

    /**
     * @param prefixURL
     *            a URL prefix. This method reports a failure if the URL is null,
     *            empty, or does not end in a forward slash.
     */
    protected void checkEndsWithForwardSlash(IOKUrl prefixURL) {
    	// A null URL is routed to the String overload so it fails the same way as a null string.
    	// Otherwise the canonical form is what must end in "/".
    	if (null == prefixURL)
    		checkEndsWithForwardSlash ((String) null);
    	else
    		checkEndsWithForwardSlash (prefixURL.GetCanonicalForm());
    } 
    
    public boolean validateAuthenticationLevel() {
        this.saveFailureInfoSize();

        IResourceAuthenticationInfo authInfo = ((IRunnerResource) objectToValidate).getAuthenticationInfo ();
        if (null != authInfo) {
        	
            // A login resource must require level exactly 0; any other resource needs a level of 0
            // or more.
            if (authInfo.isLoginResource())                        {
            	// a login resource must require authentication level 0
                if (0 != authInfo.getRequiredAuthenticationLevel()) {       	
                    handleFailure(IntegrityValidationObjectProperty.ATN_INFO,
                            IntegrityValidationObjectPropertyViolation.VALUE_CONSTRAINT,
                            Integer.toString(authInfo.getRequiredAuthenticationLevel()));
                }
            } else {
                if (0 > authInfo.getRequiredAuthenticationLevel()) {
                    handleFailure(IntegrityValidationObjectProperty.ATN_INFO,
                            IntegrityValidationObjectPropertyViolation.VALUE_CONSTRAINT,
                            Integer.toString(authInfo.getRequiredAuthenticationLevel()));
                }
            }
        }
        return this.isFailureInfoSizeLarger();
    }    
    
    public boolean validateLogoutURLPatterns() {
        this.saveFailureInfoSize();
        IResourceAuthenticationInfo authInfo = ((IRunnerResource) objectToValidate).getAuthenticationInfo ();
        if (null != authInfo) {

           	List<String> logoutURLPatterns = authInfo.getInternalLogoutURLPatterns();
            // A login resource may have no logout patterns. A null list and an empty list both
            // pass.
            if (authInfo.isLoginResource() && null != logoutURLPatterns && !logoutURLPatterns.isEmpty()) {
            
                handleFailure(IntegrityValidationObjectProperty.INTERNAL_URL_PATTERNS, 
                        IntegrityValidationObjectPropertyViolation.AUTHENTICATION_INFO_LOGIN_RESOURCE_LOGOUT_URL_PATTERNS, 
                        Integer.toString(logoutURLPatterns.size()));
            }            
        }
    	return this.isFailureInfoSizeLarger();
    }

}
