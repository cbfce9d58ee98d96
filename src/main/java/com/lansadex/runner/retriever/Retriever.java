package com.lansadex.runner.retriever;

import com.bea.opencontrols.XPBrowserInfo;
import com.lansadex.analytics.openusage.ASEventFactory;
import com.lansadex.analytics.openusage.IManagedEvent;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openkernel.http.IOKHttpEventProcessor;
import com.lansadex.openkernel.http.IOKHttpHeaders;
import com.lansadex.openkernel.http.IOKHttpInputStream;
import com.lansadex.openkernel.http.IOKHttpOutputStream;
import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKHttpRequestTimingInfo;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.openkernel.http.IOKRequestWaiter;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.http.OKHttpRequestState;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.audit.IAccessRecord;
import com.lansadex.runner.csp.ICSPProcessor;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.ApplicationUtils;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.impl.httputil.InternalParameters;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.IPagelet;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.pagelets.PageletParametersTransportType;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;
import com.lansadex.security.ISecuritySession;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Fetches remote resources and pagelets for a proxied request, writes access audit records and
 * analytics events, and decides per response whether the body is streamed. It implements
 * IOKHttpEventProcessor so it can be passed to EnableStreaming, where ShouldStream makes that
 * decision.
 */
public class Retriever extends PTRunnerObject implements IRetriever, IOKHttpEventProcessor
{

    /**
     * Buffer size to use for streaming data
     */
    public static final int STREAMING_BUFFER_SIZE = 10240;

    //	CONSTANTS
    /**
     * HTTP error code multiplier
     */
    private static final int LNG_HTTPCODECATEGORY_MULTIPLIER = 100;

    /**
     * HTTP error code category for redirects
     */
    private static final int LNG_HTTPCODECATEGORY_REDIRECTION = 3;

    /**
     * HTTP error code category for client errors
     */
    private static final int LNG_HTTPCODECATEGORY_CLIENTERROR = 4;

    /**
     * HTTP error code category for server errors
     */
    private static final int LNG_HTTPCODECATEGORY_SERVERERROR = 5;

    /**
     * Used for parsing headers
     */
    public HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();

    /**
     * Constructs a new Retriever with the given application reference
     * 
     * @param application  an IRunnerApplication object
     */

    public Retriever(IRunnerApplication application)
    {
        super(application, "Retriever");
    }

    /**
     * Constructs a new Retriever with the given application reference
     * 
     * @param application  an IRunnerApplication object
     */

    public Retriever(IRunnerApplication application, String strComponentName)
    {
        super(application, strComponentName);
    }

    /**
     * The main method for retrieving information from the remote server.  This request
     * is executed out of various container level filters.
     * 
     * @param request an IPTWrappedRequest containing the current user request
     * @param session an IOKHttpSession containing pagelet and web traffic associated
     *  with the current user session.
     * @param resource an IRunnerResource containing information about the resource being
     *  requested.
     * @return an IOKHttpResponse containing the requested resource contents
     */
    public IOKHttpResponse GetRemoteResource(IPTWrappedRequest request, IOKHttpSession session, IRunnerResource resource, IProxyUserSession userSession,
            ISessionPrefs sessionPrefs, IIntermoduleData intermoduleData, HttpSession httpSession)
    {
        // Logged before stripInternalParameters runs, so the logged path still contains the
        // internal parameters.
        m_logger.Action("Retriever module fetching url: " + request.GetURL().GetFullPath());

        // Retrieve access audit record.
        IAccessRecord record = null;

        IRunnerResource currResource = intermoduleData.getCurrentRequestedResource();

        if (currResource != null)
        {
            if (currResource.getAuditFlag())
            {
                record = generateAccessAuditRecord(userSession, intermoduleData, currResource);
            }
            else
            {
                m_logger.Debug("Audit Flag not set on Resource: {0}.  Access Audit record not saved.", currResource.getName());
            }
        }
        else
        {
            m_logger.Error("Access Audit Record creation failed, original resource on intermoduleData is null.");
            throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "original resource on intermoduleData is null, cannot create Access Audit Record.");
        }

        // Reads first-access state before the request runs. The check below then decides whether a
        // successful access is audited, so this must stay before addFirstSuccessfulAccess. It
        // relies on currResource being non-null, which the throw above guarantees.
        boolean firstAccess = userSession.checkFirstSuccessfulAccess(currResource.getId());

        //////////////////////////////////////////////////////////////
        // Strip internal parameters from the URL
        //////////////////////////////////////////////////////////////
        request.SetURL(stripInternalParameters(request.GetURL()));

        IOKHttpService service = m_application.getHttpService();
        IOKHttpRequest remoterequest = createRequest(request.GetURL(), session);
        IOKRequestWaiter waiter = service.GetWaiterObject();

        //////////////////////////////////////////////////////////////
        // Setup the Streaming Request
        //////////////////////////////////////////////////////////////
        int nPageletID = intermoduleData.getPageletDatabaseIdFromRequestUrl();
        // Redirects are followed only when the URL identifies a pagelet; -1 means it does not. The
        // redirect space is then limited to the resource's internal prefixes.
        boolean bFollowRedirects = (nPageletID != -1);
        boolean enableStreaming = true;
        // Direct resource requests are always set up for streaming, unlike pagelet requests.
        // ShouldStream still decides per response.
        setupRequest(request, remoterequest, resource, request.GetMethod(), resource.getTimeout(), null, enableStreaming, bFollowRedirects, intermoduleData,
                httpSession);
        // This must run before Submit. A null stream (no request body) makes ForwardRequestBody a
        // no-op.
        IOKHttpOutputStream uploadstream = SetupUploadStreaming(request, remoterequest);

        // if retrieving a pagelet
        PageletRequest pageletInformation = null;
        if (nPageletID != -1)
        {
            pageletInformation = new PageletRequest();
            pageletInformation.SetPageletInstanceID(String.valueOf(intermoduleData.getPageletInstanceIDfromRequestUrl()));
            IPersistentPagelet pagelet = m_application.getPersistenceService().getPagelet(nPageletID);
            pageletInformation.SetPageletName(pagelet.getName());
            pageletInformation.SetRoles(intermoduleData.getRolesMatchedForRequestedResource());
        }

        ICSPProcessor cspProcessor = m_application.getCSPProcessor();
        // CSP processing runs before Submit so that anything it changes on the remote request is
        // sent.
        cspProcessor.ProcessCSPRequest(userSession, request, remoterequest, resource, sessionPrefs, pageletInformation, false, intermoduleData);

        // The request is registered with the waiter before it is submitted, so the Wait below
        // covers it.
        waiter.AddRequest(remoterequest);

        ////////////////////////////////////////////////////////////
        // Submit remote request and forward actual Request body
        ////////////////////////////////////////////////////////////
        remoterequest.Submit();

        // The body is written only after Submit, through the upload stream obtained earlier.
        // ForwardRequestBody always closes that stream.
        ForwardRequestBody(request, remoterequest, uploadstream);

        // Wait for request completion for the amount of time specified by the admin for each resource
        waiter.Wait(resource.getTimeout());

        /////////////////////////////////////////////////////////////////////////
        // Determine how long it took to complete the initial target request
        // and store remaining time as timeout for first pagelet.
        int lResponseTime = 0;
        // Without timing info the response time counts as 0, and the whole timeout is left for
        // pagelets. Example: timeout 30 and total request time 12 leave 18. Anything over 30 is
        // clamped to 0.
        IOKHttpRequestTimingInfo spInfo = remoterequest.GetTimings();
        if (null != spInfo)
        {
            lResponseTime = (int) spInfo.GetTotalRequestTime();
        }
        int lTimeoutRemaining = resource.getTimeout() - lResponseTime;
        if (lTimeoutRemaining < 0)
        {
            lTimeoutRemaining = 0; //don't want to set timeout to less than zero.
        }
        intermoduleData.setResourceTimeoutRemaining(lTimeoutRemaining);

        // check and report any status list for errors
        if (remoterequest.GetRequestState() != OKHttpRequestState.DONE)
        {
            if (remoterequest.GetRequestState() == OKHttpRequestState.ERROR)
            {
                // A failed remote request is still audited, so the record is saved before the
                // error is thrown.
                if (record != null)
                {
                    record.save();
                    m_logger.Debug("Access Audit Record saved.");
                }
                throw remoterequest.GetErrorInfo();
            }
            else if (remoterequest.GetRequestState() == OKHttpRequestState.CANCELED)
            {
                StringBuffer errorMessage = new StringBuffer();
                errorMessage.append("For resource: ").append(resource.getName()).append("  ");

                if (remoterequest.GetRequestUrl() != null)
                {
                    errorMessage.append("Request URL: ");
                    errorMessage.append(remoterequest.GetRequestUrl().toString());
                }
                if (record != null)
                {
                    record.save();
                    m_logger.Debug("Access Audit Record saved.");
                }

                // A cancelled request is reported as a timeout. The message names the resource
                // and, when known, the request URL.
                throw new RunnerException(RunnerErrorCode.REMOTE_RESOURCE_REQUEST_TIMEOUT, errorMessage.toString());
            }
        }

        // Runs only after the ERROR and CANCELED states have thrown, so GetResponse is read here
        // only for other states.
        intermoduleData.setIsBinaryDownloadData(this.isBinaryContent(remoterequest.GetResponse().GetResponseHeaders()));

        if (record != null)
        {
            // A failed access is always saved.  A successful access is saved only if it is the first
            // successful access to the resource by the session.
            record.setAccessSuccess(getCurrentAccessSuccess(intermoduleData));

            if (record.getAccessSuccess())
            {
                if (firstAccess)
                {
                    record.save();
                    m_logger.Debug("Access Audit Record saved.");
                    // Recorded only after the save. Later successful accesses to the same resource
                    // in this session are then not audited.
                    userSession.addFirstSuccessfulAccess(intermoduleData.getCurrentRequestedResource().getId());
                }
                else
                {
                    m_logger.Debug("Access Audit Record not saved: resource '{0}' was already successfully accessed by user session.",
                            intermoduleData.getCurrentRequestedResource().getId());
                }
            }
            else
            {
                record.save();
                m_logger.Debug("Access Audit Record saved - access denied.");
            }
        }

        // Analytics does not depend on the audit flag. It is sent for every successful access, not
        // only the first.
        if (getCurrentAccessSuccess(intermoduleData))
        {
            sendAnalyticsEvent(intermoduleData);
        }

        // Response CSP processing is reached only when no exception was thrown above.
        cspProcessor.ProcessCSPResponse(userSession, remoterequest, resource, sessionPrefs);

        return remoterequest.GetResponse();
    }

    /**
     * Main resource retrieval method for retrieving a set of pagelets.
     * @param pageletRequests a list of PageletRequest objects that hold information about each
     *  of the pagelet requests to execute
     * @param userSession  An IProxyUserSession object containing user data for the active user
     * @param wrappedRequest the original request from the user's browser
     * @param sessionPrefs the session preferences
     * @param intermoduleData container of information from previous modules
     * @param httpsession  the HttpSession of the active user
     */
    public void RetrievePageletContent(List<? extends PageletRequest> pageletRequests, IProxyUserSession userSession, IPTWrappedRequest wrappedRequest,
            ISessionPrefs sessionPrefs, IIntermoduleData intermoduleData, HttpSession httpsession)
    {
        IOKHttpService service = m_application.getHttpService();

        // Pagelet requests use the proxy user's own HTTP session for cookies and traffic history.
        IOKHttpSession httpSession = userSession.getHttpSession();

        //////////////////////////////////////////////////////////////
        // Init remote requests
        //////////////////////////////////////////////////////////////
        IOKRequestWaiter waiter = service.GetWaiterObject();

        ICSPProcessor cspProcessor = m_application.getCSPProcessor();

        IAccessRecord record = null;

        // Phase one builds and submits every pagelet request without waiting, so all pagelets load
        // in parallel. A failure in one pagelet is recorded on its PageletRequest and does not
        // stop the others.
        for (PageletRequest pgltRequest : pageletRequests)
        {
            try
            {
                IOKHttpRequest remoterequest = pgltRequest.GetHTTPRequest();
                IPagelet pagelet = pgltRequest.GetPagelet();

                IOKUrl url = null;
                String strMethod = null;

                ///////////////////////////////////////////////////////
                // If request is new, build an HTTP GET
                ///////////////////////////////////////////////////////
                if (remoterequest == null)
                {
                    // The consuming page's scheme decides which pagelet URL is used, the secure or
                    // the plain one.
                    boolean bSecureRequest = wrappedRequest.GetURL().IsSecure();

                    String strURL = pagelet.getPageletFullURL(bSecureRequest);
                    Map<String, String> attributes = pgltRequest.GetAttributes();

                    // Attributes go into the query string only for the HTTP transport type, and
                    // only when there is at least one (an inject URL without a query has none).
                    if (pagelet.getParametersTransport() == PageletParametersTransportType.HTTP && attributes != null && !attributes.isEmpty())
                    {
                        // Encode the URL query params
                        XPStringBuilder sb = new XPStringBuilder(attributes.size() * 10);

                        for (String key : attributes.keySet())
                        {
                            sb.Append(XPHttpUtility.UrlEncode(key, "UTF-8"));
                            sb.Append("=").Append(XPHttpUtility.UrlEncode(attributes.get(key), "UTF-8")).Append("&");
                        }

                        // Now append them to the URL string
                        if (strURL.indexOf("?") < 0)
                        {
                            strURL += "?";
                        }
                        else if (!strURL.endsWith("&"))
                        {
                            strURL += "&";
                        }
                        strURL += sb.toString();
                    }

                    url = m_application.createURL(strURL);

                    // An HTTPS pagelet on an HTTP page gets an error and is never submitted. In
                    // phase two it has no HTTP request, so only its audit record is saved.
                    if (!bSecureRequest && url.IsSecure())
                    {
                        // you cannot go from HTTP to HTTPS
                        pgltRequest.SetError(RunnerErrorCode.PAGELET_HTTPS_ON_HTTP_RESOURCE);
                        m_logger.Warn("Cannot request pagelet '{0}' since it has only HTTPS internal prefix, "
                                + "and consuming page is in HTTP.", pgltRequest.GetPageletName());
                        continue;
                    }

                    remoterequest = createRequest(url, httpSession);
                    strMethod = "GET";

                    //check if we have an XML payload.
                    if (pgltRequest.GetXMLPayload() != null && pgltRequest.GetXMLPayload().length() > 0)
                    {
                        // set the request method to POST
                        strMethod = "POST";
                        // and inject the XML payload
                        remoterequest.SetBody(pgltRequest.GetXMLPayload().getBytes("UTF-8"));
                    }
                }
                ///////////////////////////////////////////////////////
                // Reuse request from Exception handling after first try
                ///////////////////////////////////////////////////////
                else
                {
                    strMethod = remoterequest.GetHttpMethod();
                    url = remoterequest.GetRequestUrl();
                }

                if (url != null)
                {
                    m_logger.Action("Retriever module fetching url: " + url.GetFullPath());
                }

                // Pagelets are set up without streaming and with redirects followed inside the
                // pagelet resource's prefixes. Their own headers are merged over the forwarded
                // browser headers.
                setupRequest(wrappedRequest, remoterequest, pagelet.getResource(), strMethod, pagelet.getResource().getTimeout(), pgltRequest.GetHeaders(),
                        false, true, intermoduleData, httpsession);

                if (pgltRequest.GetXMLPayload() != null)
                {
                    // Set after setupRequest, so this overrides any forwarded Content-Type. The
                    // check is only for non-null, so an empty payload also gets this header while
                    // staying a GET.
                    remoterequest.GetRequestHeaders().SetHeader("Content-Type", "text/html;charset=utf-8");
                }

                cspProcessor.ProcessCSPRequest(userSession, wrappedRequest, remoterequest, pagelet.getResource(), sessionPrefs, pgltRequest, false,
                        intermoduleData);

                waiter.AddRequest(remoterequest);

                ////////////////////////////////////////////////////////////
                // Submit remote request
                ////////////////////////////////////////////////////////////
                remoterequest.Submit();

                // Stored after Submit, so phase two and CalculateRemainingTimeout find the request
                // on the PageletRequest.
                pgltRequest.SetHTTPRequest(remoterequest);
                pgltRequest.SetRequestURL(url);

            }
            catch (Exception e)
            {
                pgltRequest.SetException(e);
                pgltRequest.SetError(RunnerErrorCode.PAGELET_UNKNOWN_ERROR);
                m_logger.Warn(e, "Exception occured while processing pagelet {0}.", pgltRequest.GetPageletName());
            }

        } //for

        // Wait for request completions and handle timeouts
        // Set the time to complete the waiting time for retrieving the resource minus the time spent by the initial request:
        waiter.Wait(intermoduleData.getResourceTimeoutRemaining());

        // Phase two runs after the single shared wait and turns each pagelet's outcome into an
        // error code or a response. Each pagelet gets its own audit record.
        for (PageletRequest pgltRequest : pageletRequests)
        {
            // Retrieve access audit record.
            record = null;
            // Keyed by the pagelet's own resource ID, not the containing resource's ID.
            boolean firstAccess = userSession.checkFirstSuccessfulAccess(pgltRequest.GetPagelet().getResource().getId());

            if (pgltRequest.GetPagelet().getResource().getAuditFlag())
            {
                // This call is outside the try below. An exception here leaves the whole method,
                // and no later pagelet is processed.
                record = generateAccessAuditRecordPagelet(userSession, intermoduleData, pgltRequest);
            }
            else
            {
                m_logger.Debug("Audit Flag not set on Resource: {0}",
                        pgltRequest.GetPagelet().getResource().getName() + ".  Access Audit record not saved.");
            }

            try
            {
                IOKHttpRequest remoterequest = pgltRequest.GetHTTPRequest();

                // if no error occured during request execution
                if (remoterequest != null && null == pgltRequest.GetException() && 0 == pgltRequest.GetErrorCode())
                {
                    IOKHttpResponse response = remoterequest.GetResponse();

                    IOKUrl url = pgltRequest.GetRequestUrl();

                    ///////////////////////////////////////////////////////
                    // Handle timeouts, cancellations and errors
                    ///////////////////////////////////////////////////////
                    if (remoterequest.GetRequestState() == OKHttpRequestState.CANCELED || !remoterequest.GetRequestState().IsTerminalState())
                    {
                        // Anything not finished when the shared wait ended counts as a timeout, in
                        // the same way as an explicit cancel.
                        pgltRequest.SetError(RunnerErrorCode.PAGELET_TIMEOUT);

                        m_logger.Warn("Pagelet '{0}' timed out, pagelet URL: {1}, user: {2}", pgltRequest.GetPageletName(), url, userSession.getUsername());
                        if (record != null)
                        {
                            record.save();
                            m_logger.Debug("Access Audit Record saved - Pagelet.");
                        }
                    }
                    else if (remoterequest.GetRequestState() == OKHttpRequestState.ERROR)
                    {
                        pgltRequest.SetError(RunnerErrorCode.PAGELET_NETWORK_ERROR);
                        pgltRequest.SetException(remoterequest.GetErrorInfo());

                        m_logger.Warn("Pagelet '{0}' request failed due to network error, pagelet URL: {1}, user: {2}", pgltRequest.GetPageletName(), url,
                                userSession.getUsername());
                        if (record != null)
                        {
                            record.save();
                            m_logger.Debug("Access Audit Record saved - Pagelet.");
                        }
                    }
                    else
                        if (OKHttpRequestState.DONE != remoterequest.GetRequestState())
                        {
                            // Covers any terminal state other than DONE, CANCELED and ERROR.
                            pgltRequest.SetError(RunnerErrorCode.PAGELET_UNKNOWN_ERROR);

                            m_logger.Warn("Pagelet '{0}' request failed due to unknown error, pagelet URL: {1}, user: {2}", pgltRequest.GetPageletName(), url,
                                    userSession.getUsername());
                            if (record != null)
                            {
                                record.save();
                                m_logger.Debug("Access Audit Record saved - Pagelet.");
                            }
                        }
                        else
                        {
                            /////////////////////////////////////////////////
                            // pagelet fetch succeeded, prepare response
                            /////////////////////////////////////////////////
                            pgltRequest.SetResponse(response);

                            // The response is attached before the status check, so it is available
                            // even when an HTTP error or a redirect is reported.
                            int iResponseCode = response.GetResponseCode();
                            if (IsHTTPErrorCode(iResponseCode))
                            {
                                pgltRequest.SetError(RunnerErrorCode.PAGELET_HTTP_ERROR.getErrorCodeID(), RunnerErrorCode.PAGELET_HTTP_ERROR.getErrorMessage()
                                        + iResponseCode);

                                m_logger.Warn("Pagelet '{0}' request failed, remote server returned HTTP error code {1}, pagelet URL: {2}, user: {3}", pgltRequest
                                        .GetPageletName(), iResponseCode, url, userSession.getUsername());
                                if (record != null)
                                {
                                    record.save();
                                    m_logger.Debug("Access Audit Record saved - Pagelet.");
                                }
                            }
                            else
                            {
                                // Redirects inside the resource prefixes were allowed by the
                                // redirect space. Any 3xx still returned here is reported as a
                                // redirect outside the resource.
                                if (IsHTTPRedirectCode(iResponseCode))
                                {
                                    String strRedirectURIRef = response.GetResponseHeaders().GetHeader("Location");
                                    if (null == strRedirectURIRef)
                                    {
                                        // A missing Location header shows as '' in the error
                                        // message.
                                        strRedirectURIRef = new String();
                                    }

                                    pgltRequest.SetError(RunnerErrorCode.PAGELET_REDIRECT_OUTSIDE_RESOURCE.getErrorCodeID(),
                                            RunnerErrorCode.PAGELET_REDIRECT_OUTSIDE_RESOURCE.getErrorMessage() + "Response code: " + iResponseCode
                                                    + ", location redirected to: '" + strRedirectURIRef + "'");

                                    m_logger
                                            .Warn(
                                                    "Pagelet '{0}' request failed, remote server returned HTTP redirect code {1} to a URL \'{2}\'  which is outside of the resource prefix. "
                                                            + "pagelet URL: {3}, user: {4}", pgltRequest.GetPageletName(), iResponseCode, strRedirectURIRef,
                                                    url, userSession.getUsername());
                                    if (record != null)
                                    {
                                        record.save();
                                        m_logger.Debug("Access Audit Record saved - Pagelet.");
                                    }
                                }
                                else
                                {
                                    String strContentType = response.GetResponseHeaders().GetMimeType();
                                    if (!Retriever.PageletsSupportContentType(strContentType))
                                    {
                                        pgltRequest.SetError(RunnerErrorCode.PAGELET_INVALID_CONTENT_TYPE.getErrorCodeID(),
                                                RunnerErrorCode.PAGELET_INVALID_CONTENT_TYPE.getErrorMessage() + " Content-type: " + strContentType);

                                        m_logger.Warn("Pagelet '{0}' request failed, remote server returned invalid content type '{1}, pagelet URL: {2}, user: {3}",
                                                pgltRequest.GetPageletName(), strContentType, url, userSession.getUsername());
                                        if (record != null)
                                        {
                                            record.save();
                                            m_logger.Debug("Access Audit Record saved - Pagelet.");
                                        }
                                    }
                                    else
                                    {
                                        if (record != null)
                                        {
                                            // Access success comes from the roles matched for the
                                            // containing request, so it is the same for every
                                            // pagelet in the list.
                                            record.setAccessSuccess(getCurrentAccessSuccess(intermoduleData));

                                            if (record.getAccessSuccess())
                                            {
                                                if (firstAccess)
                                                {
                                                    record.save();
                                                    m_logger.Debug("Access Audit Record saved - Pagelet.");
                                                    userSession.addFirstSuccessfulAccess(pgltRequest.GetPagelet().getResource().getId());
                                                }
                                                else
                                                {
                                                    m_logger.Debug("Access Audit Record not saved: resource '{0}' was already successfully accessed by user session.",
                                                            pgltRequest.GetPagelet().getResource().getId());
                                                }
                                            }
                                            else
                                            {
                                                record.save();
                                                m_logger.Debug("Access Audit Record saved - Pagelet - access denied.");
                                            }
                                        }

                                        if (getCurrentAccessSuccess(intermoduleData))
                                        {
                                            sendAnalyticsEventPagelet(pgltRequest, intermoduleData);
                                        }

                                        // Response CSP processing runs only for pagelets that
                                        // passed every check above.
                                        cspProcessor.ProcessCSPResponse(userSession, remoterequest, pgltRequest.GetPagelet().getResource(), sessionPrefs);
                                    }
                                }
                            }
                        }
                }
                else
                {
                    // The pagelet failed in phase one or was never submitted. The record keeps its
                    // default failure state.
                    if (record != null)
                    {
                        record.save();
                        m_logger.Debug("Access Audit Record saved - Pagelet.");
                    }
                }
            }
            catch (Exception e)
            {
                pgltRequest.SetException(e);
                pgltRequest.SetError(RunnerErrorCode.PAGELET_UNKNOWN_ERROR);
                m_logger.Warn(e, "Exception occured while processing pagelet {0}.", pgltRequest.GetPageletName());
                if (record != null)
                {
                    record.save();
                    m_logger.Debug("Access Audit Record saved - Pagelet.");
                }
            }
        } //for

        int nTimeoutRemaining = 0;
        try
        {
            // Subtracts the slowest pagelet's time from what the main resource left. Example: 18
            // remaining with pagelets taking 5 and 9 leaves 9.
            nTimeoutRemaining = CalculateRemainingTimeout(pageletRequests, intermoduleData.getResourceTimeoutRemaining());
        }
        catch (Throwable t)
        {
            // If the timings can't be computed, keep the remaining timeout unchanged.
            nTimeoutRemaining = intermoduleData.getResourceTimeoutRemaining();
        }
        intermoduleData.setResourceTimeoutRemaining(nTimeoutRemaining);
    }

    /**
     * Returns the given timeout minus the longest total request time among the pagelets, never
     * less than 0. Pagelets without timing info count as 0. Every entry must hold an HTTP request;
     * RetrievePageletContent catches the exception otherwise and keeps the previous value.
     */
    protected int CalculateRemainingTimeout(List<? extends PageletRequest> _pageletRequests, int _nTimeout)
    {
        int nLongestResponseTime = 0;

        for (PageletRequest pageletRequests : _pageletRequests)
        {
            IOKHttpRequestTimingInfo spInfo = pageletRequests.GetHTTPRequest().GetTimings();
            if (null != spInfo)
            {
                int nResponseTime = (int) spInfo.GetTotalRequestTime();
                if (nResponseTime > nLongestResponseTime)
                {
                    nLongestResponseTime = nResponseTime;
                }
            }
        }
        // end for loop

        // nLongestResponseTime is now set to the longest time to complete a request among the pagelet list.

        int nTimeoutRemaining = _nTimeout - nLongestResponseTime;
        if (nTimeoutRemaining < 0)
        {
            nTimeoutRemaining = 0; //don't want to set timeout to less than zero.
        }

        return nTimeoutRemaining;
    }

    /**
     * This method is the central setup method for all items being retrieved.  It is used to
     * prepare the appropriate headers for being sent to the remote service, filter the existing
     * headers coming from the browser, to prepare streaming, if neccessary, and handle other
     * configuration issues.  This method is used for both Resource and Pagelet requests.
     * @param wrappedRequest the original request from the user's browser
     * @param httpRequest the actual request that will be executed from the server
     * @param resource the IRunnerResource containing information about the destination server, if applicable
     * @param strHttpMethod the HTTP method to use (GET, POST, HEAD, etc)
     * @param iTimeout the timeout for the request
     * @param additionalHeaders any additional headers that should be sent to the server
     * @param bEnableStreaming whether or not to enable streaming on the request
     * @param bFollowRedirects whether or not to follow redirects
     * @param interModuleData the intermodule data container object
     * @param httpSession the httpsession
     */
    private void setupRequest(IPTWrappedRequest wrappedRequest, IOKHttpRequest httpRequest, IRunnerResource resource, String strHttpMethod, int iTimeout,
            Map<String, String> additionalHeaders, boolean bEnableStreaming, boolean bFollowRedirects, IIntermoduleData interModuleData, HttpSession httpSession)
    {
        //////////////////////////////////////////////////////////////
        // Forward all associated request headers to the target server.
        //////////////////////////////////////////////////////////////
        ForwardAndFilterHeaders(wrappedRequest, httpRequest, resource, additionalHeaders);
        Map requestParams = wrappedRequest.GetRequestParameterMap();
        String type = "";
        String[] spnegoMethod = null;

        // spnego
        if (resource.getSendSpnegoToken())
        {
            m_logger.Debug("Attempting to send spnego token for this request");
            if (null != requestParams)
            {
                // Parameter map values are String arrays, so only the first SPNEGOTYPE value is
                // used. With no parameter the type stays "".
                spnegoMethod = (String[]) requestParams.get("SPNEGOTYPE");
                if (spnegoMethod != null)
                {
                    type = spnegoMethod[0];
                }
            }
            m_logger.Debug("Spnego Method = " + type);
            // The token is requested for the proxy user of the current request, not for the user
            // session passed by the caller.
            IProxyUserSession proxyUserSession = interModuleData.getProxyUserSession(interModuleData.getRequest());
            String username = proxyUserSession.getUsername();

            ISpnegoDelegationService spnegoService = new SpnegoDelegationService();
            String spnegoToken = spnegoService.getSpnegoToken(httpSession, resource, type, username);

            spnegoService.addSpnegoTokenToRequest(httpRequest, spnegoToken);
        }

        //////////////////////////////////////////////////////////////
        // Init HTTP method (will normally be GET or POST)
        //////////////////////////////////////////////////////////////
        httpRequest.GetRequestHeaders().SetMethod(strHttpMethod);
        // Cookies are managed by the request's HTTP session, and caching is always off for proxied
        // requests.
        httpRequest.EnableCookieManagement(true);
        httpRequest.EnableCaching(false);
        httpRequest.SetTimeout(iTimeout);

        //////////////////////////////////////////////////////////////
        // Prepare request streaming, if applicable
        //////////////////////////////////////////////////////////////
        if (bEnableStreaming)
        {
            // Registers this object as the event processor, so ShouldStream decides for each
            // response.
            httpRequest.EnableStreaming(this);
        }

        //////////////////////////////////////////////////////////////
        // Add redirect prefixes if we're following redirects
        //////////////////////////////////////////////////////////////
        IOKRedirectSpace redirectSpace = m_application.getHttpService().CreateRedirectSpace();
        // Without bFollowRedirects the redirect space has no prefixes. Only prefixes that are set
        // are added, plain and secure.
        if (bFollowRedirects)
        {
            IOKUrl prefix = resource.getInternalURLPrefix();
            if (null != prefix)
            {
                redirectSpace.AddPrefix(prefix);
            }

            prefix = resource.getInternalURLSecurePrefix();
            if (null != prefix)
            {
                redirectSpace.AddPrefix(prefix);
            }
        }

        // A redirect space is always attached, even when it is empty.
        httpRequest.SetRedirectSpace(redirectSpace);
    }

    /**
     * Sets up request streaming to a remote server, if the request has a body
     * @param request  The PTWrappedRequest object
     * @param remoterequest  the IOKHttpRequest object being constructed
     */
    protected IOKHttpOutputStream SetupUploadStreaming(IPTWrappedRequest request, IOKHttpRequest remoterequest)
    {
        IOKHttpOutputStream stream = null;

        // A request length of zero or less gives no upload stream, and ForwardRequestBody then
        // sends nothing.
        if (request.GetRequestLength() <= 0)
            return null; //No payload to stream.

        //////////////////////////////////////////////////////////////
        // Prepare request streaming
        //////////////////////////////////////////////////////////////
        stream = remoterequest.GetRequestStream();

        return stream;
    }

    /**
     * Sets up the streaming,
     * @param request  The PTWrappedRequest object
     * @param remoterequest  the IOKHttpRequest object being constructed
     */
    protected IOKHttpInputStream SetupDownloadStreaming(IPTWrappedRequest request, IOKHttpRequest remoterequest)
    {
        IOKHttpInputStream stream = null;

        // Returns null when no response exists yet.
        if (remoterequest.GetResponse() == null)
            return null; // could not obtain a response

        //////////////////////////////////////////////////////////////
        // Prepare request streaming
        //////////////////////////////////////////////////////////////
        stream = remoterequest.GetResponse().GetResponseStream();

        return stream;
    }

    /**
     * Filters and forwards any headers sent from the user that need to be replayed
     * to the remote server.
     * @param request  The PTWrappedRequest object
     * @param remoterequest  the IOKHttpRequest object being constructed
     * @param resource the IRunnerResource object containing information about the destination server, if applicable
     * @param additionalHeaders any additional headers that should be sent to the remote service
     * @return the number of headers forwarded
     */
    protected int ForwardAndFilterHeaders(IPTWrappedRequest request, IOKHttpRequest remoterequest, IRunnerResource resource, Map<String, String> additionalHeaders)
    {
        int iHeadersForwarded = 0;

        // Only browser headers that pass the resource's proxy-to-remote filter are forwarded.
        Map<String, String> htRequestHeaders = request.GetRequestHeaders(resource.getRetrievalInfo().getProxyToRemoteHeadersFilter());
        if (additionalHeaders != null)
        {
            // Added after the filtering, so additional headers bypass the filter and replace
            // same-named browser headers.
            htRequestHeaders.putAll(additionalHeaders);
        }

        Iterator<String> enumHeaderNames = htRequestHeaders.keySet().iterator();
        while (enumHeaderNames.hasNext())
        {
            String strHeaderName = enumHeaderNames.next();
            String strHeaderValue = htRequestHeaders.get(strHeaderName);
            // Removing first makes each forwarded value replace, rather than add to, a header
            // already on the request. That includes the Host set by createRequest.
            remoterequest.GetRequestHeaders().RemoveHeader(strHeaderName);
            remoterequest.GetRequestHeaders().SetHeader(strHeaderName, strHeaderValue);

            iHeadersForwarded++;
        }

        return iHeadersForwarded;
    }

    /**
     * Sets up an HTTP request stream to send data up to the remote server.  This data may contain file uploads, POST
     * parameters, etc.
     * @param request  The PTWrappedRequest object
     * @param remoterequest  the IOKHttpRequest object being constructed
     * @param streamDataToRemoteServer the IOKHttpOutputStream object to stream this data
     * @return the number of bytes forwarded
     */
    protected int ForwardRequestBody(IPTWrappedRequest request, IOKHttpRequest remoterequest, IOKHttpOutputStream streamDataToRemoteServer)
    {
        int iBytesForwarded = 0;

        if (null != streamDataToRemoteServer)
        {
            try
            {
                InputStream streamDataFromBrowser = request.GetRequestBody();

                byte[] arrData = new byte[STREAMING_BUFFER_SIZE];
                // Copies in chunks of STREAMING_BUFFER_SIZE bytes until end of stream. Reads of
                // zero bytes are skipped rather than ending the loop.
                int iBytesRead = streamDataFromBrowser.read(arrData);
                while (iBytesRead != -1)
                {
                    if (iBytesRead > 0)
                    {
                        streamDataToRemoteServer.Write(arrData, 0, iBytesRead);
                        iBytesForwarded += iBytesRead;
                    }

                    iBytesRead = streamDataFromBrowser.read(arrData);
                }

                // The browser stream is closed only after a full read. The remote stream is closed
                // in every case by the finally block.
                streamDataFromBrowser.close();
            }
            catch (IOException ioe)
            {
                throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, "Error reading request body.");
            }
            catch (XPException xpex)
            {
                throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, xpex);
            }
            finally
            {
                // Closing the upload stream also covers the failure paths, so the remote request
                // never waits for more body.
                streamDataToRemoteServer.Close();
            }
        }

        return iBytesForwarded;
    }

    /**
     * Determines if a HTTP response code is an error level code. Returns
     * false if it's a common response code and true for other response code.
     * @param HTTPCode A value between 100 and 599, inclusive.
     * @return True if the response should be considered an "error". False otherwise.
     */
    public static boolean IsHTTPErrorCode(int HTTPCode)
    {
        // Integer division gives the status class. Example: 404/100 = 4 and 503/100 = 5 are
        // errors; 302/100 = 3 and 200/100 = 2 are not. Codes of 600 and above are not errors.
        int lHTTPCodeCategory = (int) (HTTPCode / Retriever.LNG_HTTPCODECATEGORY_MULTIPLIER);

        switch (lHTTPCodeCategory)
        {
            // Falls through on purpose, so classes 4 and 5 both return true.
            case Retriever.LNG_HTTPCODECATEGORY_CLIENTERROR:

            case Retriever.LNG_HTTPCODECATEGORY_SERVERERROR:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Determines if a HTTP response code is a redirect code. Returns false on non-redirect code.
     * @param lResponseCode A value between 100 and 599, inclusive.
     * @return True if a redirect. False otherwise.
     */
    public static boolean IsHTTPRedirectCode(int lResponseCode)
    {
        // Only class 3 (300–399) counts as a redirect.
        int lHTTPCodeCategory = (int) (lResponseCode / Retriever.LNG_HTTPCODECATEGORY_MULTIPLIER);

        switch (lHTTPCodeCategory)
        {
            case Retriever.LNG_HTTPCODECATEGORY_REDIRECTION:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks if a particular document is retrievable as a pagelet. Currently
     * all text format documents are supported, as well as empty response.
     * @param strContentType the mime type to try
     * @return True if contenttype is supported. False otherwise.
     */
    public static boolean PageletsSupportContentType(String strContentType)
    {
        // If no response is returned, treat it as a valid case. It should be.
        if ((null == strContentType) || (0 == strContentType.length()))
        {
            // A response with no content type counts as supported.
            return true;
        }

        // Check if Content Type starts with "text/"
        if (strContentType.length() >= "text/".length())
        {

            // The length check keeps substring in range. The comparison ignores case, so
            // "TEXT/HTML; charset=utf-8" is accepted.
            String strPrefix = strContentType.substring(0, "text/".length());

            if (0 == strPrefix.compareToIgnoreCase("text/"))
            {
                return true;
            }
        }

        // JavaScript content is also accepted
        if (strContentType.length() >= "application/x-javascript".length())
        {
            // A prefix match, so any type beginning with application/x-javascript is accepted. A
            // type like "application/json" is rejected.
            String strPrefix = strContentType.substring(0, "application/x-javascript".length());

            if (0 == strPrefix.compareToIgnoreCase("application/x-javascript"))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates a new Request with the specified URL.  This method references the underlying
     * IOKHttpSession.CreateRequest(IOKUrl) method, and sets the Host header without the port
     * when the URL uses the default port for its scheme.
     * @param _URL the URL for the request
     * @param _session the session containing web traffic history
     * @return an IOKHttpRequest object that can be used to execute a web server request
     */
    public IOKHttpRequest createRequest(IOKUrl _URL, IOKHttpSession _session)
    {
        IOKHttpRequest request = _session.CreateRequest(_URL);

        if (((_URL.GetPort() == 80) && !_URL.IsSecure())
                || ((_URL.GetPort() == 443) && _URL.IsSecure()))
        {
            request.GetRequestHeaders().RemoveHeader("Host");
            // Removing first makes the value replace any Host header CreateRequest already set,
            // instead of adding a second one.
            request.GetRequestHeaders().SetHeader("Host", _URL.GetAuthorityWithoutPort());
        }

        return request;
    }

    /**
     * This method is used to filter some events that are otherwise recorded for analytics.
     * This keeps page hits against image resources from being tracked.
     * @param request the HttpServletRequest containing information about the user request
     * @return true if the request should be tracked
     */
    private boolean requestFilter(HttpServletRequest request)
    {
        // Checks the incoming request's own Content-Type. Any value containing "image/", such as
        // "image/png", is not tracked, and a request without a Content-Type is always tracked.
        String contentType = request.getContentType();
        if (contentType != null)
        {
            if (contentType.contains("image/"))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Determines if the current response should be streamed to the user's browser or not.  This
     * method looks at the response headers, the requested resource and other information
     * to determine whether streaming is desired or not.  The method will be called
     * immediately after getting back the response headers, but before the response body
     * has been received.
     * @param responseHeaders  The headers of the response
     * @param requestHeaders   The headers of the original request
     * @return true if streaming should be enabled, false otherwise
     */
    public boolean ShouldStream(IOKHttpHeaders responseHeaders, IOKHttpHeaders requestHeaders)
    {
        // Get the http status
        int iResponseCode = responseHeaders.GetStatusCode();

        // Get streaming header (if one exists)
        String strStreamingHeader = responseHeaders.GetHeader("PTGW-Streaming");

        // Get Content-Length (if it were set)
        int iResponseSize = responseHeaders.GetContentLength(); // in bytes
        String strContentType = responseHeaders.GetMimeType();

        // Size threshold in bytes. Example: a 20000-byte binary 200 response is not streamed, and
        // a 40000-byte one is.
        int iMinumumStreamableSize = 32000;
        // A negative Content-Length means no length was given. It never counts as too small, so
        // such a response can stream at any size.
        boolean bResponseTooSmall = (iMinumumStreamableSize > iResponseSize && iResponseSize > -1);

        if (iResponseSize < 0)
        {
            m_logger.Debug("CSPRequest.ShouldStream() - Chunked response might be streamed regardless of its size.");
        }

        if (null != strContentType)
        {
            strContentType = XPStringUtility.ToLowerCase(strContentType);
        }

        // Determine if the response code is 200 or 206
        boolean bStreamableResponseCode = ((iResponseCode == 200) || (iResponseCode == 206));

        // Determine if the streaming header is set to "yes"
        boolean bStreamingHeader = ((null != strStreamingHeader) && (0 == XPStringUtility.CompareIgnoreCase(
                "yes", strStreamingHeader)));

        // Determine if the contentType is binary data and the response is not too small

        boolean bStreamableContent = isBinaryContent(responseHeaders);
        bStreamableContent &= (!bResponseTooSmall);

        // Needs status 200 or 206. A PTGW-Streaming header of "yes", in any case, then enables
        // streaming whatever the size or type. Without it, only binary content at or above the
        // threshold streams.
        if (bStreamableResponseCode && (bStreamingHeader || bStreamableContent))
        {
            m_logger.Debug("CSPRequest.ShouldStream() - WILL enabling streaming.");
            return true;
        }
        else if (bResponseTooSmall == true)
        {
            m_logger.Debug("CSPRequest.ShouldStream() - The size of the response is less than {0} bytes. Will not stream.", iMinumumStreamableSize);
        }

        m_logger.Debug("CSPRequest.ShouldStream() - NOT enabling streaming.");
        return false;
    }

    /**
     * This method is invoked to determine if the content returned is binary content.
     * @param responseHeaders IOKHttpHeaders object containing information from the user request
     * @return true if the requested content is binary content, false otherwise
     */
    private boolean isBinaryContent(IOKHttpHeaders responseHeaders)
    {
        String strContentType = responseHeaders.GetMimeType();
        boolean bBinaryContent = (null != strContentType) && (strContentType.length() > 0)
                && !(XPStringUtility.StartsWith(XPStringUtility.ToLowerCase(strContentType), "text/"))
                && !(XPStringUtility.EqualsIgnoreCase(strContentType, "application/x-javascript"));

        return bBinaryContent;
    }

    /**
     * Check if current access was successful or not. If associated resource was not matched with any role, check
     * whether it is a login resource. If not a login resource then user was denied access.
     * @param intermoduleData container of information from previous modules.
     * @return boolean indicating failed vs successful access.
     */
    private boolean getCurrentAccessSuccess(IIntermoduleData intermoduleData)
    {
        // With no matched roles the access counts as successful only for a login resource. Any
        // matched role makes it successful.
        if (intermoduleData.getRolesMatchedForRequestedResource().size() == 0)
        {
            if ((intermoduleData.getCurrentRequestedResource().getAuthenticationInfo().isLoginResource()))
                return (true);
            else
                return (false);
        }
        else
            return (true);
    }

    /**
     * Generate an Access Audit Record on a Pagelet Request.
     * @param userSession  An IProxyUserSession object containing user data for the active user
     * @param pgltRequest  a PageletRequest object containing the current requested pagelet
     */
    private IAccessRecord generateAccessAuditRecordPagelet(IProxyUserSession userSession, IIntermoduleData intermoduleData, PageletRequest pgltRequest)
    {
        StringBuffer rolesSb = new StringBuffer();
        try
        {
            m_logger.Debug("Generating Access Audit Record - Pagelet.");
            IAccessRecord record = ApplicationService.getInstance().getPersistenceService().createAccessRecord();

            // Joins the matched roles with commas. Example: roles a and b give "a,b", and no roles
            // give "".
            for (String role : intermoduleData.getRolesMatchedForRequestedResource())
            {
                rolesSb.append(role);
                rolesSb.append(",");
            }

            // trim off trailing comma
            if (rolesSb.length() > 0)
            {
                rolesSb.deleteCharAt(rolesSb.length() - 1);
            }

            record.setUserType(rolesSb.toString());

            record.setServiceName(ApplicationService.getInstance().getProxyServerHostname());

            // Uses the external prefix that matched, secure or plain depending on the request URL.
            record.setAccessURL(intermoduleData.getMatchedExternalURLPrefix(intermoduleData.getUrlIsSecure()).GetCanonicalForm().toString());

            record.setAccessIPAddress(userSession.getIPAddress());

            record.setUserName(userSession.getUsername());
            ILoginTrackingService lts = ApplicationService.getInstance().getLoginTrackingService();
            record.setAccessPrimaryAuthenticationMethod(lts.getAuthenticatorNameWhichLastLoggedInUser(userSession.getUsername()));

            IRunnerResource pgltResource = pgltRequest.GetPagelet().getResource();

            // Precedence is autologin disabled first, then Basic, then Form (when at least one
            // remote login is set), then "None Selected".
            if (pgltResource.getAuthenticationInfo().getIsAutoLoginDisabled())
            {
                record.setAccessResourceAuthenticationMethod("Autologin Disabled");
            }
            else
                if (pgltResource.getBasicAuthLoginInfo().getIsEnabled())
                {
                    record.setAccessResourceAuthenticationMethod("Basic");
                }
                else
                    if (null != pgltResource.getRemoteLoginInfos() && !pgltResource.getRemoteLoginInfos().isEmpty())
                    {
                        record.setAccessResourceAuthenticationMethod("Form");
                    }
                    else
                    {
                        record.setAccessResourceAuthenticationMethod("None Selected");
                    }

            record.setResource_id((long)pgltResource.getId());
            record.setResourceName(pgltResource.getName());

            // Access success defaults to false; the caller updates it.
            record.setAccessSuccess(false);

            // The record is not saved here; the caller saves it on failure or on the first successful access.

            return record;
        }
        catch (Exception e)
        {
            m_logger.Error(e, "Access Record creation failed.");
            throw new RunnerException(RunnerErrorCode.GENERIC, e);
        }
    }

    /**
     * Generate an Access Audit Record on a Direct Resource Request.
     * @param userSession  An IProxyUserSession object containing user data for the active user
     * @param intermoduleData container of information from previous modules.
     */
    private IAccessRecord generateAccessAuditRecord(IProxyUserSession userSession, IIntermoduleData intermoduleData, IRunnerResource currResource)
    {
        StringBuffer rolesSb = new StringBuffer();
        try
        {
            m_logger.Debug("Generating Access Audit Record.");
            IAccessRecord record = ApplicationService.getInstance().getPersistenceService().createAccessRecord();

            for (String role : intermoduleData.getRolesMatchedForRequestedResource())
            {
                rolesSb.append(role);
                rolesSb.append(",");
            }

            // trim off trailing comma
            if (rolesSb.length() > 0)
            {
                rolesSb.deleteCharAt(rolesSb.length() - 1);
            }

            record.setUserType(rolesSb.toString());

            record.setServiceName(ApplicationService.getInstance().getProxyServerHostname());

            record.setAccessURL(intermoduleData.getMatchedExternalURLPrefix(intermoduleData.getUrlIsSecure()).GetCanonicalForm().toString());

            record.setAccessIPAddress(userSession.getIPAddress());

            record.setUserName(userSession.getUsername());

            ILoginTrackingService lts = ApplicationService.getInstance().getLoginTrackingService();
            record.setAccessPrimaryAuthenticationMethod(lts.getAuthenticatorNameWhichLastLoggedInUser(userSession.getUsername()));

            if (currResource.getAuthenticationInfo().getIsAutoLoginDisabled())
            {
                record.setAccessResourceAuthenticationMethod("Autologin Disabled");
            }
            else
                if (currResource.getBasicAuthLoginInfo().getIsEnabled())
                {
                    record.setAccessResourceAuthenticationMethod("Basic");
                }
                else
                    if (null != currResource.getRemoteLoginInfos() && !currResource.getRemoteLoginInfos().isEmpty())
                    {
                        record.setAccessResourceAuthenticationMethod("Form");
                    }
                    else
                    {
                        record.setAccessResourceAuthenticationMethod("None Selected");
                    }

            record.setResource_id((long)currResource.getId());
            record.setResourceName(currResource.getName());

            // Access success defaults to false; the caller updates it.
            record.setAccessSuccess(false);

            // The record is not saved here; the caller saves it on failure or on the first successful access.

            return record;
        }
        catch (Exception e)
        {
            m_logger.Error(e, "Access Audit Record creation failed.");
            throw new RunnerException(RunnerErrorCode.GENERIC, e);
        }
    }

    /**
     * Sends off an event to the Analytics Server.  This is only triggered when a user directly
     * accesses a resource through the runner servlet.
     */
    private void sendAnalyticsEvent(IIntermoduleData intermoduleData)
    {
        m_logger.Debug("Analytics Event flag check.");
        // Sent only when analytics is enabled and requestFilter accepts the request. Every failure
        // below is logged and never reaches the caller.
        if (m_application.isAnalyticsEnabled() && this.requestFilter(intermoduleData.getRequest()))
        {
            try
            {
                String resName = intermoduleData.getCurrentRequestedResource().getName();
                XPBrowserInfo binfo = new XPBrowserInfo(intermoduleData.getRequest().getHeader("User-Agent"));
                String browserName = binfo.GetBrowserName();
                String sessionId = intermoduleData.getRequest().getSession().getId();

                IProxyUserSession userSession = intermoduleData.getProxyUserSession(intermoduleData.getRequest());
                String userIP = userSession.getIPAddress();

                m_logger.Debug("Generating Analytics event.");

                IManagedEvent evt = ASEventFactory.createManagedEvent("PAGE_VIEW", "http://www.bea.com/analytics/runner");

                evt.getDimensionParameter("RESOURCEID").setProperty("NAME", resName);
                m_logger.Debug("Resource Name: {0}", resName);
                String baseURL = intermoduleData.getRequest().getRequestURL().toString();
                evt.getDimensionParameter("USER_ENTERED_URL").setProperty("BASEURL", baseURL);
                m_logger.Debug("User-entered base URL: {0}", baseURL);

                String excludedParams = ApplicationService.getInstance().getAnalyticsExcludedParameters();
                // Removes the configured excluded parameters, given as a ";"-separated list, from
                // the query string before it is recorded.
                String modifiedQuery = headerUtil.removeQueryStringParametersFromQueryString(intermoduleData.getRequest().getQueryString(), excludedParams, ";");
                evt.getDimensionParameter("USER_ENTERED_URL").setProperty("QUERYSTRING", modifiedQuery);
                m_logger.Debug("Filtered Query String: {0}", modifiedQuery);

                // Without a persistence service the username and user ID are left off, but the
                // event is still sent.
                if (m_application.getPersistenceService() == null)
                {
                    m_logger.Error("ps is null");
                }
                else
                {
                    evt.setParameter("username", userSession.getUsername());
                    m_logger.Debug("User Login Name: {0}", userSession.getUsername());

                    try
                    {
                        ISecuritySession securitySession = userSession.getSecuritySession();
                        ApplicationUtils utils = new ApplicationUtils(m_application);
                        String uID = utils.getUserID(securitySession);
                        // A failure to look up the user ID is logged on its own and does not stop
                        // the event.
                        if (uID != null)
                            evt.setUser(uID);
                    }
                    catch (Exception e)
                    {
                        m_logger.Error(e, "Error in generating/sending the analytics event: can not set userid: " + e.toString());
                    }
                }

                evt.getDimensionParameter("BROWSERTYPE").setProperty("NAME", browserName);
                m_logger.Debug("Browser name: {0}", browserName);

                evt.getDimensionParameter("CLIENTIP").setProperty("IP", userIP);
                m_logger.Debug("Client IP: {0}", userIP);

                evt.setFact("SESSION", sessionId);
                m_logger.Debug("Session ID: {0}", sessionId);

                m_logger.Debug("Sending Analytics event: {0}", resName);
                evt.sendEvent();
                m_logger.Debug("Finished Analytics event: {0}", resName);
            }
            catch (Exception e)
            {
                m_logger.Error(e, "Error in generating/sending the analytics event.");
            }
        }

    }

    /**
     * Sends off an event for a pagelet request to the Analytics Server.
     */
    private void sendAnalyticsEventPagelet(PageletRequest pgltRequest, IIntermoduleData intermoduleData)
    {
        m_logger.Debug("Analytics Event flag check - Pagelet: {0}", pgltRequest.GetPageletName());
        if (m_application.isAnalyticsEnabled() && this.requestFilter(intermoduleData.getRequest()))
        {
            try
            {
                String resName = intermoduleData.getCurrentRequestedResource().getName();
                XPBrowserInfo binfo = new XPBrowserInfo(intermoduleData.getRequest().getHeader("User-Agent"));
                String browserName = binfo.GetBrowserName();
                String sessionId = intermoduleData.getRequest().getSession().getId();
                String pageletName = pgltRequest.GetPageletName();
                String pageletResName = pgltRequest.GetPagelet().getResource().getName();

                IProxyUserSession userSession = intermoduleData.getProxyUserSession(intermoduleData.getRequest());
                String userIP = userSession.getIPAddress();

                m_logger.Debug("Generating Analytics event - Pagelet: {0}", pageletName);

                IManagedEvent evt = ASEventFactory.createManagedEvent("PAGE_VIEW", "http://www.bea.com/analytics/runner");

                evt.getDimensionParameter("RESOURCEID").setProperty("NAME", pageletResName);
                m_logger.Debug("Resource Name: {0}", pageletResName);
                String baseURL = intermoduleData.getRequest().getRequestURL().toString();
                evt.getDimensionParameter("USER_ENTERED_URL").setProperty("BASEURL", baseURL);
                m_logger.Debug("User-entered base URL: {0}", baseURL);

                String excludedParams = ApplicationService.getInstance().getAnalyticsExcludedParameters();
                String modifiedQuery = headerUtil.removeQueryStringParametersFromQueryString(intermoduleData.getRequest().getQueryString(), excludedParams, ";");
                evt.getDimensionParameter("USER_ENTERED_URL").setProperty("QUERYSTRING", modifiedQuery);
                m_logger.Debug("Filtered Query String: {0}", modifiedQuery);

                evt.setParameter("username", userSession.getUsername());
                m_logger.Debug("User Login Name: {0}", userSession.getUsername());

                try
                {
                    ISecuritySession securitySession = userSession.getSecuritySession();
                    ApplicationUtils utils = new ApplicationUtils(m_application);
                    String uID = utils.getUserID(securitySession);
                    if (uID != null)
                        evt.setUser(uID);
                }
                catch (Exception e)
                {
                    m_logger.Error(e, "Error in generating/sending the analytics event: can not set userid: " + e.toString());
                }

                evt.getDimensionParameter("BROWSERTYPE").setProperty("NAME", browserName);
                m_logger.Debug("Browser name: {0}", browserName);

                evt.getDimensionParameter("CLIENTIP").setProperty("IP", userIP);
                m_logger.Debug("Client IP: {0}", userIP);

                evt.setFact("SESSION", sessionId);
                m_logger.Debug("Session ID: {0}", sessionId);

                evt.getDimensionParameter("CONTAINING_RESOURCEID").setProperty("NAME", resName);
                m_logger.Debug("Containing Resource Name: {0}", resName);
                evt.getDimensionParameter("PAGELET").setProperty("NAME", pageletName);
                m_logger.Debug("Pagelet Name: {0}", pageletName);

                m_logger.Debug("Sending Analytics event - Pagelet: {0}", pageletName);
                evt.sendEvent();
                m_logger.Debug("Finished Analytics event - Pagelet: {0}", pageletName);

            }
            catch (Exception e)
            {
                m_logger.Error(e, "Error in generating/sending analytics event.");
            }
        }

    }

    /**
     * This method is invoked on an url provided by user, to strip parameters that were added internally.
     * @param origUrl  the requested URL.
     * @return the URL without the internal parameters.
     */
    private IOKUrl stripInternalParameters(IOKUrl origUrl)
    {
        // The trailing "\n" gives a parameter at the end of the URL a terminator the pattern can
        // match. For "…/p?a=1&t=2", removing t leaves "…/p?a=1&", and the final substring drops
        // that "&". For "…/p?t=2&a=1" it leaves "…/p?a=1\n", and the substring drops the "\n".
        String strUrl = origUrl.GetCanonicalForm() + "\n";
        List<String> paramList = InternalParameters.getInternalParametersAsList();

        for (String paramName : paramList)
        {
            // Each name is used as a regular expression. The match runs through the value and one
            // following "&" or "\n", so the next parameter moves into its place.
            strUrl = strUrl.replaceAll("(?<=[?&])" + paramName + "=[^&]*[&\n]", "");
        }

        // This always drops the last character. That is the added "\n" if it survived, or else the
        // "&" or "?" left behind when the last parameter was removed. For "…/p?t=2" the result is
        // "…/p".
        return (m_application.getHttpService().CreateUrl(strUrl.substring(0, (strUrl.length() - 1))));
    }
}
