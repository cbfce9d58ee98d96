package com.lansadex.runner.csp;

import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;

import java.util.HashMap;

/**
 * <p>Interface for the Cross Site Publishing Processor module.  The methods in this
 * interface are called to process and modify the request and response from the portal.</p>
 *
 */
public interface ICSPProcessor
{	
	/**
	 * Handle any required CSP modifications to the portal request.
	 * 
	 * @param pUserSession the session for the user the request is being made on behalf of.
	 * @param wrappedRequest the inbound request from the browser that is to be modified.
	 * @param request the actual http request to the portal that will be modified.
	 * @param resp the response the client will get.
	 * @param sessionPrefs session preferences. 
	 * @param pRequest request the client is actually making
	 * @param proxyConversion whether proxying should be used
	 * @param pIntermoduleData data being passed in with the portlet request.
	 */
	public void ProcessCSPRequest(IProxyUserSession pUserSession, IPTWrappedRequest wrappedRequest, IOKHttpRequest request, IRunnerResource resp, ISessionPrefs sessionPrefs, PageletRequest pRequest, boolean proxyConversion, IIntermoduleData pIntermoduleData);
	
	/**
	 * Handle any required CSP modifications to the portal response.
	 * 
	 * @param pUserSession the session for the user the request is being made on behalf of.
	 * @param req the request sent to the portal.
	 * @param resp the response the client will get.
	 * @param sessionPrefs session preferences. 
	 */
	public void ProcessCSPResponse(IProxyUserSession pUserSession, IOKHttpRequest req, IRunnerResource resp, ISessionPrefs sessionPrefs);

	/**
	 * @param csp The http request to be used to return the number of proxy passes
	 * @return the number of times this request has been proxied.
	 */
	public int getNumProxyPasses(IOKHttpRequest csp);
		
	
	/**
	 * Removes the proxy instance headers from the request.
	 *
	 * @param req an <code>IOKHttpRequest</code> value
	 *
	 */
	public void removeProxyInstanceHeaders(IOKHttpRequest req);

	
	
	/**
	 * Returns the proxy instance UUIDs of the request.
	 *
	 * @param req an <code>IOKHttpRequest</code> value
	 * @return a <code>HashMap<Object, String></code> value
	 *
	 */
	public HashMap<Object, String> getProxyInstanceUUIDs(IOKHttpRequest req);
	
	
}
