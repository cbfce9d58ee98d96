/*
 * Validates a proxied request at two points in processing: it rejects requests that have looped
 * through proxies, and it confirms that earlier stages stored required values, throwing
 * RunnerException when a check fails. Loop detection reads the PT-Proxy-Passes count header and
 * gathers the numbered PT-Proxy-instance headers into a map. It then tests that count against a
 * limit of 16 and looks for this application's own instance UUID among the gathered values. The
 * integrity checks fetch values from the intermodule data and pass each through checkNotNull,
 * which stops at the first missing one.
 */
package com.lansadex.runner.validation;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyUserSession;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class IntermoduleIntegrityChecker extends PTRunnerObject
{
    /**
     * Appended to a field name so the message names both the missing value and the stage that
     * should have set it, e.g. "Internal request URL" plus this suffix.
     */
    public static final String MAP_RESOURCE_MESSAGE_SUFFIX = " was not set on intermodule data by the resource mapper (onMapResource).";
    public static final String AUTHENTICATE_USER_MESSAGE_SUFFIX = " was not set on the HttpSession by SSO (onAuthenticateUser).";
    
    public IntermoduleIntegrityChecker(IRunnerApplication applicationParam)
    {
        super(applicationParam, "IntermoduleIntegrityChecker");
    }
    
    /**
     * Uses MISSING_INTERMODULE_DATA as the error code; only the current requested resource check
     * passes a different code.
     */
    protected void checkNotNull(String message, Object Object) {
    	checkNotNull(message, RunnerErrorCode.MISSING_INTERMODULE_DATA, Object);    	
    }
    
    protected void checkNotNull(String message, RunnerErrorCode code, Object Object)
    {
        if (Object == null)
            throw new RunnerException(code, "" + message);        
    }
    
    protected int getNumPrevProxyPasses(HttpServletRequest request) {
    	try {
    		String numProxyPassesS = request.getHeader("PT-Proxy-Passes");
    		// A missing header yields null, and both null and non-numeric text make the Integer
    		// constructor throw; the catch turns these into 0, so a first hop counts as no
    		// previous passes.
    		return new Integer(numProxyPassesS);
    	} catch (Throwable t) {
    		return 0;
    	}
    }
    
    /** 
     * Reads the proxy instance uuids passed in the request headers.
     */
    protected HashMap<Object, String> getPrevProxyInstanceUUIDs(HttpServletRequest request, int numPrevProxyPasses) {
    	HashMap<Object, String> previousProxyInstanceUUIDs = new HashMap<Object, String>();
    	if (numPrevProxyPasses > 0) {
	    	// Reads PT-Proxy-instance0 upward, stopping at the count or after index 16, so at most
	    	// 17 headers are read; an absent header is stored as null under its index.
	    	for (int i = 0; i < numPrevProxyPasses && i <= 16; i ++) {
	    		try {
	    			String uuidinstanceheader = "PT-Proxy-instance" + (new Integer(i)).toString();
	    			String uuid = request.getHeader(uuidinstanceheader);
	    			previousProxyInstanceUUIDs.put(new Integer(i), uuid);
	    		} catch (Throwable t) {
	    			// In case we can't read a header. do nothing
	    		}
	    	}
    	}
    	return previousProxyInstanceUUIDs;
    }
    
    protected boolean detectProxyLoop(String thisInstanceUUID, int prevProxyPasses, HashMap<Object, String> prevProxyInstanceUUIDs) {
    	// Provide coarse level heuristic to ensure request doesn't pass through
    	// more than X individual proxies
    	Iterator it = prevProxyInstanceUUIDs.keySet().iterator();
    	while (it.hasNext()) {
    		Object key = it.next();
    		String prevProxyUUID = prevProxyInstanceUUIDs.get(key);
    	}
    	// Limit on the number of proxy passes
    	if (prevProxyPasses > 16) {
    		m_logger.Error("detectProxyLoop: Request passed through more than 16 individual proxies." );
    		return true;
    	} 
    	if (prevProxyInstanceUUIDs.containsValue(thisInstanceUUID)) {
    		m_logger.Error("detectProxyLoop: Runner Proxy instance UUID already present." );
    		return true;
    	}
    	return false;

    }
    
       
    // Checks for a proxy loop using a fine level heuristic to check if the same instance of the
    // proxy is hit twice. 
    public void checkForProxyLoops(HttpServletRequest request, IIntermoduleData intermoduleData) {
    	 
    	int prevProxyPasses = getNumPrevProxyPasses(request);  
    	HashMap<Object, String> prevProxyUUIDs = getPrevProxyInstanceUUIDs(request, prevProxyPasses);
    	boolean loopcond = detectProxyLoop(m_application.getInstanceUUIDAsString(), prevProxyPasses, prevProxyUUIDs); 
    	if (loopcond) {
            m_logger.Error("Proxy loop detected: the same proxy was hit twice, request url = " + request.getRequestURL());
            throw new RunnerException(RunnerErrorCode.PROXY_LOOP_DETECTED, "Proxy loop detected: the same proxy was hit twice");      
        }
    }
    
    
    // Checks the intermodule data that is set in onMapResource.    
    public void checkOnMapResource(HttpServletRequest request, IIntermoduleData intermoduleData)
    {

        IRunnerResource currentRequestedResource = intermoduleData.getCurrentRequestedResource();
        // A missing current resource is reported as RESOURCE_NOT_FOUND; later checks run only if
        // this one passes.
        checkNotNull("Current requested resource" + MAP_RESOURCE_MESSAGE_SUFFIX, RunnerErrorCode.RESOURCE_NOT_FOUND, currentRequestedResource);

        IRunnerResource originalRequestedResource = intermoduleData.getOriginalRequestedResource();
        checkNotNull("Original requested resource" + MAP_RESOURCE_MESSAGE_SUFFIX, originalRequestedResource);

        // The prefix checked is the one chosen for this request's secure flag.
        IOKUrl matchedExternalURLPrefix = intermoduleData.getMatchedExternalURLPrefix(request.isSecure());
        checkNotNull("Matched external URL prefix" + MAP_RESOURCE_MESSAGE_SUFFIX, matchedExternalURLPrefix);

        IOKUrl internalRequestURL = intermoduleData.getInternalRequestURL();
        checkNotNull("Internal request URL" + MAP_RESOURCE_MESSAGE_SUFFIX, internalRequestURL);
    }

    // Checks HTTP session for intermodule data that is set in onAuthenticateUser.
    public void checkOnAuthenticateUser(HttpServletRequest request, IIntermoduleData intermoduleData)
    {
        IProxyUserSession userSession = intermoduleData.getProxyUserSession(request);
        checkNotNull("Proxy user session" + AUTHENTICATE_USER_MESSAGE_SUFFIX, userSession);
        // The session is checked before its username is read, so a missing session surfaces as a
        // RunnerException rather than a NullPointerException.
        checkNotNull("Proxy user session username" + AUTHENTICATE_USER_MESSAGE_SUFFIX, userSession.getUsername());
    }
}
