/*
 * Declares remote content fetching in two forms. One call returns nothing and works on a list of
 * pagelet requests. The other returns one HTTP response for a single resource within an HTTP
 * session. Both take the same per-request state: the wrapped request, proxy user session, session
 * preferences, intermodule data and servlet session.
 */
package com.lansadex.runner.retriever;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;

import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * Object that goes and retrieves a resource from a given URL
 *
 */
public interface IRetriever {

    public void RetrievePageletContent(List<? extends PageletRequest> listOfPagelets, IProxyUserSession oRunnerPumaUDS,
        IPTWrappedRequest origPTRequest, ISessionPrefs oRunnerManagedSession, IIntermoduleData oServStateHolder,
        HttpSession servletSession);

    IOKHttpResponse GetRemoteResource(IPTWrappedRequest oPTRequest2, IOKHttpSession oPTSession,
        IRunnerResource oOriginalResource, IProxyUserSession oRunnerPumaUDS2, ISessionPrefs oRunnerManagedSession,
        IIntermoduleData oServStateHolder, HttpSession servletSession);

}
