/*
 * Handles requests for the pagelet injector resource in two stages, passing any other request on
 * to the next module. During retrieval it builds a PageletInjectRequest from the servlet request.
 * For the INJECTPAGELET type it secures and processes the requested pagelets, and for any other
 * type it only stores the request. During transformation it reads that stored request back and
 * produces either per-pagelet markup or the CSAPI JavaScript bootstrap. onRetrieveContent must
 * therefore run before onTransformContent for the same request, because the two stages share state
 * only through the intermodule data.
 */
package com.lansadex.runner.pageletengine;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.csapi.CSAPIHelper;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.transformers.AjaxRewriter;
import com.lansadex.runner.impl.transformers.PTURIConstants;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.IPageletOperations;
import com.lansadex.runner.pagelets.PageletInjectRequest;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.runner.pagelets.PageletUtils;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.tags.TagEnvironment;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.uiinfrastructure.web.SessionManagerFactory;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PTPageletProcessingModule extends PTProcessingModule
{
    /**
     * Filled lazily by getPageletOperations. It is protected, so a subclass can assign it before
     * the first call and then the application lookup is skipped.
     */
    protected IPageletOperations m_pageletOperations = null;

    public PTPageletProcessingModule()
    {
    }

    public IPageletOperations getPageletOperations()
    {
        // Only the first call reaches m_application. If the application returns null, the lookup
        // is repeated on every call.
        if (m_pageletOperations == null)
        {
            m_pageletOperations = m_application.getPageletOperations();
        }
        return m_pageletOperations;
    }

    /**
     * isPageletInjectRequest compares this name, case-sensitively, with the name of the requested
     * resource.
     */
    public static String getPageletInjectorResourceName()
    {
        return "aluiinjectorresource"; //$NON-NLS-1$
    }
    @Override
    public PTModuleReturnCode onRetrieveContent(HttpServletRequest request, HttpServletResponse response) throws  Exception {
        m_logger.Action("PTPageletProcessingModule::onRetrieveContent");
        IIntermoduleData intermoduleData = getIntermoduleData(request);
        IRunnerResource resource = intermoduleData.getCurrentRequestedResource();
        // The proxy user session is fetched before the resource check. It is only used after that
        // check passes.
        IProxyUserSession sessionUser = intermoduleData.getProxyUserSession(request);
        if (!isPageletInjectRequest(request, resource)){
            return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
        }

        // The wrapped request is given the internal request URL, so the pagelet processing below
        // sees that URL rather than the client-facing one.
        IOKUrl requestURL = intermoduleData.getInternalRequestURL();
        IPTWrappedRequest wrappedRequest = wrapRequest(request);
        wrappedRequest.SetURL(requestURL);

        IOKHttpSession httpsession = sessionUser.getHttpSession();
        // A proxy user session gets at most one HTTP session this way. It is created on first need
        // and stored back, so later requests from the same user reuse it.
        if(null == httpsession)
        {
        	httpsession = m_application.getHttpService().CreateHttpSession();
        	sessionUser.setHttpSession(httpsession);
        }

        ISessionManager subSession = SessionManagerFactory.GetSessionManager(request.getSession());

        PageletInjectRequest pageletInjectRequest = PageletInjectRequest.createPageletInjectRequest(request,
                m_application.getPersistenceService());
        // A null result means the request could not be read as a pagelet inject request, so it is
        // handed on unchanged.
        if (pageletInjectRequest == null){
            return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
        }

        if (pageletInjectRequest.getPageletRequestType() == PageletInjectRequest.PageletInjectRequestType.INJECTPAGELET){
            // lResponseTime is fixed at 0, so the remaining time always equals the resource
            // timeout. A negative timeout such as -5 is clamped to 0.
            int lResponseTime = 0;
            int lTimeoutRemaining = resource.getTimeout() - lResponseTime;
            if (lTimeoutRemaining < 0){
                lTimeoutRemaining = 0;
            }
            intermoduleData.setResourceTimeoutRemaining(lTimeoutRemaining);

            // The list stored back holds the processed authorized pagelets followed by the
            // unprocessed login-required ones (see doRetrievePagelets).
            List<PageletRequest> securedPageletRequests = doRetrievePagelets(pageletInjectRequest.getPageletRequests(), intermoduleData, sessionUser, subSession, request, wrappedRequest, response);
            pageletInjectRequest.setPageletRequests(securedPageletRequests);

            intermoduleData.setPageletInjectRequest(pageletInjectRequest);
            // SKIP_TO_NEXT_STAGE means later modules in the retrieve stage do not run for this
            // request.
            return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
        }else{
            // Other request types, such as CSAPI, need no retrieval. They are stored so that
            // onTransformContent can build their script.
            intermoduleData.setPageletInjectRequest(pageletInjectRequest);
            return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
        }
    }

    @Override
    public PTModuleReturnCode onTransformContent(HttpServletRequest request, HttpServletResponse response) throws  Exception {
        m_logger.Action("PTPageletProcessingModule::onTransformContent initiating");

        IIntermoduleData intermoduleData = getIntermoduleData(request);
        IRunnerResource resource = intermoduleData.getCurrentRequestedResource();
        IProxyUserSession sessionUser = intermoduleData.getProxyUserSession(request);
        if (!isPageletInjectRequest(request, resource)){
            return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
        }

        IOKUrl requestURL = intermoduleData.getInternalRequestURL();
        IPTWrappedRequest wrappedRequest = wrapRequest(request);
        wrappedRequest.SetURL(requestURL);

        ISessionManager subSession = SessionManagerFactory.GetSessionManager(request.getSession());

        // This is the object stored by onRetrieveContent. It is null if that stage returned before
        // storing it.
        PageletInjectRequest pageletInjectRequest = intermoduleData.getPageletInjectRequest();
        if (pageletInjectRequest == null){
            return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
        }

        if (pageletInjectRequest.getPageletRequestType() == PageletInjectRequest.PageletInjectRequestType.INJECTPAGELET){
            // These are the pagelet requests replaced at the retrieve stage, so login-required
            // entries that were never processed are transformed as well.
            XPArrayList markup = doTransformPagelets(intermoduleData.getPageletInjectRequest().getPageletRequests(), intermoduleData, sessionUser, subSession, request, wrappedRequest, response);
            intermoduleData.setTransformedContent(markup);
            return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
        }else{
            // doGetCSAPIJSScript returns an empty list for any type other than CSAPI. The
            // JavaScript content type is still set in that case.
            XPArrayList markup = doGetCSAPIJSScript(pageletInjectRequest, intermoduleData, sessionUser, subSession, request, wrappedRequest, response);
            intermoduleData.setTransformedContent(markup);
            response.setHeader("Content-Type", "application/x-javascript");
            return PTModuleReturnCode.SKIP_TO_NEXT_STAGE;
        }
    }

    /**
     * Both lists are computed from the full incoming list. Only the authorized subset goes through
     * processPageletRequests, inside a standard-access tag environment built from this request.
     */
    public List<PageletRequest> doRetrievePagelets(List<PageletRequest> pageletRequests, IIntermoduleData intermoduleData, IProxyUserSession sessionUser, ISessionManager subSession, HttpServletRequest request, IPTWrappedRequest wrappedRequest, HttpServletResponse response){
        m_logger.Action("Securing " + pageletRequests.size() + " pagelets");

        List<PageletRequest> loginRequiredPageletRequests = getPageletOperations().getLoginRequiredPagelets(pageletRequests, request, sessionUser, intermoduleData);

        m_logger.Action("Login required for " + loginRequiredPageletRequests.size() + " pagelets");

        List<PageletRequest> securedPageletRequests = getPageletOperations().getAuthorizedPagelets(pageletRequests, request, sessionUser, intermoduleData);
        m_logger.Action("Secured " + securedPageletRequests.size() + " pagelets");

        IEnvironment environment = new TagEnvironment(AccessStyles.STANDARD, sessionUser, request, response, m_application,
                intermoduleData);
        getPageletOperations().processPageletRequests(securedPageletRequests, sessionUser, request, subSession, environment, intermoduleData, wrappedRequest);
        m_logger.Action("Retrieved " + securedPageletRequests.size() + " pagelets");

        // This appends to the list returned by getAuthorizedPagelets and returns it. For example,
        // 3 authorized and 2 login-required pagelets give 5 entries, and only the first 3 were
        // processed.
        securedPageletRequests.addAll(loginRequiredPageletRequests);

        return securedPageletRequests;
    }

    public XPArrayList doGetCSAPIJSScript (PageletInjectRequest pageletInjectRequest, IIntermoduleData intermoduleData, IProxyUserSession sessionUser, ISessionManager subSession, HttpServletRequest request, IPTWrappedRequest wrappedRequest, HttpServletResponse response){
        PageletUtils utils = new PageletUtils(m_application);
        CSAPIHelper helper = new CSAPIHelper();

        XPArrayList jsret = new XPArrayList();

        // The script is built only for the CSAPI type. Otherwise the empty list is returned.
        if (pageletInjectRequest.getPageletRequestType() == PageletInjectRequest.PageletInjectRequestType.CSAPI) {
            //Pull in Pagelet Engine portions of Javascript library
            StringBuilder sb = new StringBuilder();
            String imgserverurl = new PTURIConstants().GetImageServerURI(intermoduleData);
            // With no image server URL, nothing is appended, and the document.write wrapper
            // receives an empty string.
            if (imgserverurl != null && !imgserverurl.equalsIgnoreCase("")) {
                if (!imgserverurl.endsWith("/")) {
                    imgserverurl = imgserverurl + "/";
                }

                // The order is portal context, then includer, then inject function, each in its
                // own script tag, and all of it is finally wrapped in a single document.write.
                sb.append(helper.WrapInJSScripTags(null,
                        getPTPortalContext(intermoduleData, sessionUser), false));
                sb.append(helper.WrapInJSScripTags(null,
                        getPTIncluder(imgserverurl), false));
                sb.append(helper.WrapInJSScripTags(null,
                        getInjectFunction(request, intermoduleData), false));
            }

            jsret.AddRange(utils.ConvertHTMLScript2MarkupFragmentArrayList(helper.WrapInDocumentWrite(sb.toString())));
        }

        return jsret;
    }

    public XPArrayList doTransformPagelets (List<PageletRequest> pageletRequests, IIntermoduleData intermoduleData, IProxyUserSession sessionUser, ISessionManager subSession, HttpServletRequest request, IPTWrappedRequest wrappedRequest, HttpServletResponse response) throws IOException {
        PageletUtils utils = new PageletUtils(m_application);
        CSAPIHelper helper = new CSAPIHelper();

        XPArrayList markup = new XPArrayList();
        // Fragments are appended in pagelet order. Because setHeader replaces the previous value,
        // the branch taken for the last pagelet decides the response Content-Type.
        for(PageletRequest currentPageletRequest: pageletRequests )
        {
            // "javascript" is tested before "iframe". A content type containing both takes this
            // branch, and a null content type falls to the final else.
            if (currentPageletRequest.GetContentType()!=null && currentPageletRequest.GetContentType().contains("javascript"))
            {
                StringBuilder result = new StringBuilder();
                //Grab Dependency JS and drop it on the page.
                HTMLScript CSAPIJSScript = (HTMLScript) currentPageletRequest.GetCSAPIDisplayElement();

                // A pagelet without a CSAPI display element contributes no dependency script.
                if (CSAPIJSScript != null) {
                    String depsc = helper.WrapInJSScripTags(null,CSAPIJSScript.GetInnerHTML(), false);
                    result.append(depsc);
                }

                // The Ajax override script sits after the dependency script and before the pagelet
                // markup, so it is in place when that markup's scripts run.
                String ajaxOverride = AjaxRewriter.getAjaxOverrideScript();
                result.append(ajaxOverride);
                //grab display code and wrap it in the markup inject script.
                HTMLElement pageletMarkup = currentPageletRequest.GetTagDisplayElement();

                result.append(pageletMarkup.GetDisplayString());

                String injectScript = null;
                // The whole assembled HTML is escaped as a JavaScript string and embedded in the
                // markup inject script. The client therefore receives JavaScript that writes the
                // markup, rather than the HTML itself.
                injectScript = helper.GetMarkupInjectScript(CSAPIHelper.escapeJS(result.toString()));
                markup.AddRange(utils.ConvertHTMLScript2MarkupFragmentArrayList(injectScript));

                response.setHeader("Content-Type", "application/x-javascript;charset=utf-8");
            }
            else if (currentPageletRequest.GetContentType()!=null && currentPageletRequest.GetContentType().contains("iframe"))
            {
                // The iframe branch returns raw HTML. It adds the portal context and includer
                // scripts when an image server URL exists, but has no inject function and no JS
                // escaping.
                StringBuilder result = new StringBuilder();
                //Grab Dependency JS and drop it on the page.
                String imgserverurl = new PTURIConstants().GetImageServerURI(intermoduleData);
                if (imgserverurl != null && !imgserverurl.equalsIgnoreCase("")) {
                    if(!imgserverurl.endsWith("/")){
                        imgserverurl = imgserverurl + "/";
                    }
                    result.append(helper.WrapInJSScripTags(null,
                            getPTPortalContext(intermoduleData, sessionUser), false));
                    result.append(helper.WrapInJSScripTags(null,
                            getPTIncluder(imgserverurl), false));
                }
                HTMLScript CSAPIJSScript = (HTMLScript) currentPageletRequest.GetCSAPIDisplayElement();

                if (CSAPIJSScript != null) {
                    String depsc = helper.WrapInJSScripTags(null,CSAPIJSScript.GetInnerHTML(), false);
                    result.append(depsc);
                }

                String ajaxOverride = AjaxRewriter.getAjaxOverrideScript();
                result.append(ajaxOverride);
                HTMLElement pageletMarkup = currentPageletRequest.GetTagDisplayElement();

                result.append(pageletMarkup.GetDisplayString());

                markup.AddRange(utils.ConvertHTMLScript2MarkupFragmentArrayList(result.toString()));

                response.setHeader("Content-Type", "text/html;charset=utf-8");
            }
            else
            {
                // The default branch returns raw HTML holding only the dependency script and the
                // pagelet markup, without the Ajax override.
                StringBuilder result = new StringBuilder();
                //Grab Dependency JS and drop it on the page.
                HTMLScript CSAPIJSScript = (HTMLScript) currentPageletRequest.GetCSAPIDisplayElement();

                if (CSAPIJSScript != null) {
                    String depsc = helper.WrapInJSScripTags(null,CSAPIJSScript.GetInnerHTML(), false);
                    result.append(depsc);
                }

                HTMLElement pageletMarkup = currentPageletRequest.GetTagDisplayElement();

                result.append(pageletMarkup.GetDisplayString());

                markup.AddRange(utils.ConvertHTMLScript2MarkupFragmentArrayList(result.toString()));

                response.setHeader("Content-Type", "text/html;charset=utf-8");
            }
        }

        return markup;
    }

    /**
     * All three checks must pass: the resource exists, its name matches the injector resource name
     * exactly, and it is enabled.
     */
    public boolean isPageletInjectRequest(HttpServletRequest request, IRunnerResource resource){
        if (resource == null){
            return false;
        }
        if (!resource.getName().equals(getPageletInjectorResourceName())){
            return false;
        }
        if (!resource.isEnabled()){
            return false;
        }
        return true;
    }

    /**
     * Returns the scheme, host and port of the proxy server as a string.
     *
     * @return The host url
     */
    private String getHost(HttpServletRequest request, IIntermoduleData _intermoduleData) {
        // The secure flag chooses both the scheme and which proxy port setting is used.
        boolean bSecure = _intermoduleData.getUrlIsSecure();
        String auth = "http"; //$NON-NLS-1$
        if (bSecure) {
            auth = "https"; //$NON-NLS-1$
        }

        String host = ApplicationService.getInstance().getProxyServerHostname();
        String port = ApplicationService.getInstance().getProxyServerPort();
        if (bSecure) {
            port = ApplicationService.getInstance().getProxyServerSecurePort();
        }
        String fullhost = auth + "://" + host + ":" + port; //$NON-NLS-1$  //$NON-NLS-2$

        return fullhost;
    }

    /**
     * Generates the injectPagelet function code for the proxy host.
     */
    private String getInjectFunction(HttpServletRequest request, IIntermoduleData _intermoduleData) {
        String fullhost = getHost(request, _intermoduleData);

        m_logger.Action("Inject host: " + fullhost);

        // The host built above becomes the base of the generated inject function.
        return new CSAPIHelper().GetPageletInjectorFN(fullhost);
    }

    private String getPTIncluder(String imageServerURL){
        // The language, country, debug flag and component are fixed here and are not taken from
        // the request or the user.
        String basePath = "lansadex/common/private/js/"; //$NON-NLS-1$
        String language = "en"; //$NON-NLS-1$
        String countryCode = "US"; //$NON-NLS-1$
        String debugFlagBoolean = "false"; //$NON-NLS-1$
        String componentName = "jsportlet"; //$NON-NLS-1$

        return new CSAPIHelper().GetCSAPIPTIncluder(imageServerURL, basePath, language, countryCode, debugFlagBoolean, componentName);

    }
    private String getPTPortalContext(IIntermoduleData intermoduleData, IProxyUserSession sessionUser){

            String URL = intermoduleData.getRequest().getRequestURL().toString();
            String endpoint=null;
            String URLminusEndpoint=null;
            int indexOfLastSlash = URL.lastIndexOf("/");
            boolean hasEndPoint = true;
            if( (1+indexOfLastSlash) == URL.length() )
            {
                hasEndPoint = false;
            }
            if(hasEndPoint)
            {
                endpoint = URL.substring(indexOfLastSlash);
                URLminusEndpoint = URL.substring(0, indexOfLastSlash+1);
            }

        // This is the same full request URL used above, passed again unsplit.
        String requestURL = intermoduleData.getRequest().getRequestURL().toString();
        // The locale is fixed, whatever the user's or request's language.
        String locale = "en-us";
        String username = sessionUser.getUsername();

        return new CSAPIHelper().GetPTPORTALCONTEXTJavascript(endpoint, URLminusEndpoint, requestURL, locale, username);
    }
}
