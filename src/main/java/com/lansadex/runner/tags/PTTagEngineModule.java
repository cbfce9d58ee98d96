/*
 * Runs the tag engine over a proxied page inside the runner's module pipeline. During resource
 * mapping it strips an authentication-level marker from the request URL, stores the level in the
 * intermodule data, and points both the wrapped request and the internal request URL at the real
 * target. During content transformation it hands the transformed chunks to TransformTags, which
 * renders them into one element and then runs the pagelet requests gathered along the way. Pagelet
 * operations are fetched from the application on first use and cached in a field.
 */
package com.lansadex.runner.tags;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.transformers.MarkupFragment;
import com.lansadex.runner.impl.transformers.URLRewriter;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.IPageletOperations;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.engine.helper.TagStateHelper;
import com.lansadex.tags.engine.interfaces.ITagEngine;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.uiinfrastructure.web.SessionManagerFactory;
import com.lansadex.xpshared.htmlelements.HTMLElement;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PTTagEngineModule extends PTProcessingModule
{
    protected URLRewriter m_URLRewriter;
    protected II18NService m_i18nService;
    protected IPageletOperations m_pageletOperations = null;

    /**
     * Builds the URL rewriter and caches the i18n service before the base init runs, then loads
     * the MODULES message set into m_messages; the base result is returned unchanged, so the
     * message set is assigned even when that result is false.
     */
    @Override
    public boolean init(IRunnerApplication _application) {
        this.m_URLRewriter = new URLRewriter(_application);
        this.m_i18nService = _application.getI18NService();

        boolean bResult = super.init(_application);
        m_messages = m_i18nService.GetMessageSet(I18NMessageSets.MODULES);
        return bResult;
    }
    
    public IPageletOperations getPageletOperations()
    {
        // Lazy lookup: if the application returns null, the field stays null and every later call
        // asks again.
        if(m_pageletOperations == null)
        {
            m_pageletOperations = m_application.getPageletOperations();
        }
        return m_pageletOperations;
    }
    
    /*
     * If the request URL carries an authentication level, records it and rewrites the
     * request URL and internal request URL to the real target.
     */
    public PTModuleReturnCode onMapResource(HttpServletRequest request, HttpServletResponse response) throws Exception {
        IIntermoduleData intermoduleData = getIntermoduleData(request);
        IPTWrappedRequest wrappedRequest = wrapRequest(request);
        String strRequestURL = wrappedRequest.GetURL().toString();
        int indexOfQuestionMark = strRequestURL.indexOf('?');
        String strRequestURLnoQueryString = null;
        if (indexOfQuestionMark != -1)
            strRequestURLnoQueryString = strRequestURL.substring(0, indexOfQuestionMark);
        else
            strRequestURLnoQueryString = strRequestURL;
        int nRequestedLevel = m_URLRewriter.ParseAuthenticationLevelURL(strRequestURLnoQueryString);
        // -1 means the path carries no level marker; the request is then left untouched and the
        // module simply continues.
        if (nRequestedLevel != -1)
        {
            intermoduleData.setRequestedAuthenticationLevel(nRequestedLevel);
            IOKUrl okURLPrefix = m_URLRewriter.ExtractProxyArgsURLPrefix(strRequestURLnoQueryString);
            String strURLSuffix = m_URLRewriter.ExtractProxyArgsURLSuffix(strRequestURLnoQueryString);
            // The real URL is the canonical proxy-args prefix and the suffix joined with a slash,
            // built from the path without its query string.
            IOKUrl okRealURL = m_application.getHttpService().CreateUrl(okURLPrefix.GetCanonicalForm()+"/"+strURLSuffix);
            wrappedRequest.SetURL(okRealURL);
            String strInternalPrefix;
            // The internal prefix follows the scheme of the rebuilt URL: a secure URL takes the
            // secure internal prefix, any other the plain one.
            if (okRealURL.IsSecure() == true)
                strInternalPrefix = intermoduleData.getCurrentRequestedResource().getInternalURLSecurePrefix().GetCanonicalForm();
            else
                strInternalPrefix = intermoduleData.getCurrentRequestedResource().getInternalURLPrefix().GetCanonicalForm();
            // Unlike the external URL, the suffix is appended to the internal prefix with no slash
            // added.
            intermoduleData.setInternalRequestURL(m_application.createURL(strInternalPrefix + strURLSuffix));
        }
        return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    }

    @Override
    public PTModuleReturnCode onTransformContent(HttpServletRequest request, HttpServletResponse response) throws Exception  {
        // Fails fast with MISSING_INTERMODULE_DATA when no upstream response was stored, before
        // any tag work starts.
        if (null == getIntermoduleData(request).getResponse()) {
            throw new RunnerException(RunnerErrorCode.MISSING_INTERMODULE_DATA, 
                    "Transformer module was not able to retrieve valid IOKHttpResponse object.");
        }

        IIntermoduleData intermoduleData = getIntermoduleData(request);
        IProxyUserSession userSession = intermoduleData.getProxyUserSession(request);
        IPTWrappedRequest wrappedRequest = wrapRequest(request);

        XPArrayList listChunks = intermoduleData.getTransformedContent();
        // With no transformed content there is nothing to rewrite, and control goes straight to
        // the base handler.
        if (null != listChunks) {
            XPArrayList resultChunks = TransformTags(listChunks, request, response, userSession,intermoduleData,wrappedRequest);
            // Replaces the chunk list with the one-fragment result, or with the error list that
            // TransformTags returns on failure.
            getIntermoduleData(request).setTransformedContent(resultChunks);
        }
        return super.onTransformContent(request, response);
    }

    /**
     * Returns null for null input, otherwise a new list holding one MarkupFragment with the
     * rendered page, or the list from addErrorToList if rendering throws.
     */
    public XPArrayList TransformTags(XPArrayList _markupList, 
            HttpServletRequest _request, HttpServletResponse _response, IProxyUserSession _user, 
            IIntermoduleData _intermoduleData, IPTWrappedRequest _wrappedRequest)
    {
        if(null == _markupList)
        {
            return null;
        }

        ITagEngine tagEngine = m_application.getTagEngine();
        m_logger.Info("Starting tag transformation.");
        // HttpServletRequest.getSession() creates a session when none exists, so tag state always
        // has a session to live in.
        ISessionManager subSession = SessionManagerFactory.GetSessionManager(_request.getSession());
        IEnvironment environment = new TagEnvironment(
                AccessStyles.STANDARD,
                _user,
                _request,
                _response,
                m_application,
                _intermoduleData
        );

        // Request-scoped tag state; pending pagelet requests are cleared before transformation
        XPHashtable httpRequestData = TagStateHelper.GetHTTPRequestData(subSession, environment);
        getPageletOperations().clearPageletRequests(httpRequestData);

        // Check if the CSAPI include is necessary to process these html tags
        boolean bNeedsCSAPI = getPageletOperations().needsCSAPIInclude(_markupList, _intermoduleData);
        // PreprocessHead must occur before any element rendering javascript.
        tagEngine.PreprocessHead(_markupList, subSession, environment, bNeedsCSAPI);

        // CSAPI preprocessing runs only after PreprocessHead and only when the markup was judged
        // to need the include.
        if(bNeedsCSAPI)
        {
            getPageletOperations().preprocessCSAPI(_intermoduleData, httpRequestData, _markupList);
        }
        HTMLElement resultHTML;
        try
        {
            resultHTML = tagEngine.ProcessTagMarkupMultipleAsElement(
                    _markupList, new TagUtils(m_application).GetTagApplication(), subSession, environment);
        }
        catch (Exception e)
        {
            // Add the tag transformation exception to the output and return it
            String strError = RunnerErrorCode.TAG_MAIN_TRANSFORMATION_ERROR.getFullMessage();
            // On this path the gathered pagelet requests are not processed and ResetRequestScope
            // is not called.
            m_logger.Error(e, strError);
            return getPageletOperations().addErrorToList(_markupList, strError, e);
        }

        // Process pagelet requests that were gathered during tag transformation.
        List<PageletRequest> pageletRequests = 
            getPageletOperations().getPageletRequestsCopy(httpRequestData);
        getPageletOperations().processPageletRequests(
                pageletRequests, _user, _request,
                subSession, environment,  _intermoduleData, _wrappedRequest);
        
        XPArrayList resultChunks = new XPArrayList();
        // The whole rendered element becomes a single fragment, so the returned list has exactly
        // one chunk.
        resultChunks.Add(new MarkupFragment(tagEngine.GetHTMLElementDisplayString(resultHTML, environment)));
        // Request-scoped tag state is reset only after the display string has been produced, and
        // only on the success path.
        tagEngine.ResetRequestScope(subSession, environment);
        m_logger.Info("Finished tag transformation.");
        return resultChunks;
    }
}
