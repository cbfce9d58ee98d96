/*
 * Fetches the requested resource from its remote server as one step of the request-processing
 * modules. It reads the current resource, the proxy user session and the internal URL from the
 * per-request intermodule data, and wraps the servlet request. It makes sure the user has an HTTP
 * session, then passes all of this to the application's retriever. The remote response is stored
 * back into the intermodule data before the base-class handler runs.
 */
package com.lansadex.runner.retriever;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PTRetrieverModule extends PTProcessingModule
{
  public PTRetrieverModule()
  {
    super();
  }
  
  
  @Override
  public PTModuleReturnCode onRetrieveContent(HttpServletRequest request, HttpServletResponse response)
      throws Exception
  {
    IIntermoduleData intermoduleData = getIntermoduleData(request);
    
    IRunnerResource resource = intermoduleData.getCurrentRequestedResource();
    IProxyUserSession sessionUser = intermoduleData.getProxyUserSession(request);
    
    IRetriever retriever = m_application.getRetriever();
    
    IOKUrl requestURL = intermoduleData.getInternalRequestURL();
    
    IOKHttpResponse  remoteresponse;
    
    IPTWrappedRequest absRequest = wrapRequest(request);
    // The wrapped request is pointed at the internal request URL, not the URL that came from the
    // client.
    absRequest.SetURL(requestURL);
    
    
    // Checked before the dereference below, because every later step needs the user's session.
    RunnerAssert.assertNotNull("The proxy user session cannot be null when performing content retrieval.", sessionUser);
    IOKHttpSession httpsession = sessionUser.getHttpSession();
    // The HTTP session is created lazily and stored on the user session, so later retrievals for
    // the same user reuse it.
    if (null == httpsession) 
    {
      httpsession = m_application.getHttpService().CreateHttpSession();
      sessionUser.setHttpSession(httpsession);
    }
    
    IProxyHttpSessionDataUtility dataUtil = new ProxyHttpSessionDataUtility();
    ISessionPrefs sessionPrefs = dataUtil.getProxyHttpSessionData(request).getSessionPrefs();
    remoteresponse = retriever.GetRemoteResource(absRequest, httpsession, resource, sessionUser, sessionPrefs, intermoduleData, request.getSession());    
    // The response is not returned; it is published through the intermodule data for later
    // processing.
    getIntermoduleData(request).setResponse(remoteresponse);
    
    return super.onRetrieveContent(request, response);
  }

}
