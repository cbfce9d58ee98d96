package com.lansadex.runner.pageletengine;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.impl.openhttp.core.PTHttpRedirectSpace;
import com.lansadex.openkernel.impl.openhttp.core.PTOpenHttpService;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.csapi.CSAPIData;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.retriever.PTWrappedRemoteRequest;
import com.lansadex.runner.impl.transformers.MarkupFragment;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resourceclipper.IHtmlClipContents;
import com.lansadex.runner.resourceclipper.IHtmlClipperStrategy;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.retriever.IRetriever;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;
import com.lansadex.runner.transformers.ITransformer;
import com.lansadex.runner.transformers.TransformerTypes;
import com.lansadex.runner.webinjector.IInjectorEvalService;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.engine.helper.TagStateHelper;
import com.lansadex.tags.engine.interfaces.ITagEngine;
import com.lansadex.tags.engine.interfaces.helper.ISharedStateVariable;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Drives pagelet requests from retrieval through remote-login handling, URL transformation and tag
 * processing, and places the result in each request's tag display element.
 */
public class PageletInternalOperations extends PageletSecurityOperations
{
	
	public PageletInternalOperations(IRunnerApplication _app)
	{
		super(_app);
	}
	
	
	///////////////////////////////////////////////////////////////////
	//	Pagelet Main Logic
	///////////////////////////////////////////////////////////////////
	
	public void ProcessPageletRequests(List<PageletRequest> _pageletRequests, IProxyUserSession _user, HttpServletRequest _request, ISessionManager _subSession, IEnvironment _environment,IIntermoduleData _intermoduleData, IPTWrappedRequest _wrappedRequest)
	{
		//security checks
		_pageletRequests = HandlePageletSecurity(_pageletRequests, _request, _user, _intermoduleData);
		
		// Security handling may drop every request. A null or empty result means nothing is
		// retrieved and no error markup is added.
		if (_pageletRequests != null && !_pageletRequests.isEmpty())
		{
			//add basic auth header to requests, if needed
			AddBasicAuthPageletHeaders(_pageletRequests, _user, _request);
			
	        //Set the instance IDs for the multiple pagelets in the pagelet request list
			utils.SetPageletInstanceIDs(_pageletRequests);
	                                
	        //Get the pagelet transformer
	        ITransformer transformer = m_application.getTransformerService().GetTransformer(TransformerTypes.HTML);
	        IRetriever pageletRetriever = m_application.getRetriever();
	        if ((pageletRetriever != null) && (transformer != null))
	        {
	        	//Request pagelet content
				m_logger.Info("Requesting pagelet content.");
				
				// Session preferences are read once here and reused for every auto-login pass.
				IProxyHttpSessionDataUtility dataUtil = new ProxyHttpSessionDataUtility();
				ISessionPrefs sessionPrefs = dataUtil.getProxyHttpSessionData(_request).getSessionPrefs();
				
				// Nothing is retrieved when the resource time budget is already spent (zero or
				// less). The pagelets get timeout handling instead.
				if (_intermoduleData.getResourceTimeoutRemaining()>0) {
					//not retrieving request when timeout of resource already expired
					pageletRetriever.RetrievePageletContent(_pageletRequests, _user, _wrappedRequest, sessionPrefs, _intermoduleData, _request.getSession());
					
					//handle resource timeout, initial retrieve and transform of pagelets will be timed
					//at this point we have to check if timeout was detected during the GET request
					_pageletRequests = ProcessErrors(_pageletRequests, _intermoduleData, _request);
					
					//handle any remote login forms detected within the pagelet content, this will loop until the last form is found
					_pageletRequests = ProcessFormAutoLogin(_pageletRequests, _request, _user, _wrappedRequest, sessionPrefs, _intermoduleData, _subSession, _environment);
					
					//process pagelet requests
					_pageletRequests = ProcessPagelets(_pageletRequests, _subSession, _environment, _intermoduleData, transformer);
				}
				else {
					//timeout detected at this point, didn't make the request
					ProcessTimeout(_pageletRequests, _request, _user);
				}
	        }
	        else
	        {
	        	//Can't continue without a retriever or a transformer.
	        	//Insert an error message.
	        	String strError = RunnerErrorCode.NULL_REQUIRED_OBJECT.getFullMessage();
	        	
	        	// Both checks run, so the message can name both missing objects.
	        	if (pageletRetriever == null)
	        	{
	        		strError += " Pagelet retriever not present. ";
	        	}
	        	
	        	if (transformer == null)
	        	{
	        		strError += " Transformer not present. ";
	        	}
	        	
	        	String strErrorMsgMarkup;
	        	
	        	//Insert the error message into the TagDisplayElements
	                for (PageletRequest pageletRequest : _pageletRequests)
	                {
	                        // Each pagelet gets its own copy of the message with its name
	                        // appended, added as an HTML comment in its display element.
	                        strErrorMsgMarkup = strError + "Pagelet " + pageletRequest.GetPageletName() + ".";
	                        HTMLComment comment = new HTMLComment(strErrorMsgMarkup);
	                        pageletRequest.GetTagDisplayElement().AddInnerHTMLElement(comment);
	                }
	        }
		}
	}
	
	public List<PageletRequest> ProcessPagelets(List<PageletRequest> _pageletRequests, ISessionManager _subSession, IEnvironment _environment, IIntermoduleData _intermoduleData, ITransformer _transformer)
	{
		return ProcessPagelets(_pageletRequests, _subSession, _environment, _intermoduleData, _transformer, this.m_tagEngine, this.tagUtils.GetTagApplication());
	}
	
	
	public List<PageletRequest> ProcessPagelets(List<PageletRequest> _pageletRequests, ISessionManager _subSession, IEnvironment _environment, IIntermoduleData _intermoduleData, ITransformer _transformer, ITagEngine tagEngine, IApplication application)
	{
		if(_pageletRequests != null && _pageletRequests.size()> 0)
		{
			//Iterate over the pagelet requests
			List <PageletRequest> pageletRequests = new ArrayList <PageletRequest>();
			for(PageletRequest currentPageletRequest : _pageletRequests)
			{
				//Process the current pagelet
				PageletRequest processedPageletRequest = ProcessPagelet(currentPageletRequest, _subSession, _environment, _intermoduleData, _transformer, tagEngine, application);
				
				// InnerHTML and OuterHTML processing
				HTMLElement newTagDisplayElement = ProcessPageletMarkup(processedPageletRequest, _subSession, _environment);
				
				processedPageletRequest.SetTagDisplayElement(newTagDisplayElement);

				pageletRequests.add(processedPageletRequest);
			}
			
			//Clear the variable scope
			m_tagEngine.ResetRequestScope(_subSession, _environment);
			
			//Return the list of request objects with the tag-processed markup
			return pageletRequests;
		}
		else
		{
			return _pageletRequests;
		}
	}
	
	/**
	 * Process pagelets method using the default tagEngine and application
	 */
	public PageletRequest ProcessPagelet(PageletRequest _pageletRequest, ISessionManager _subSession, IEnvironment _environment, IIntermoduleData _intermoduleData, ITransformer _transformer)
	{
		return ProcessPagelet(_pageletRequest, _subSession, _environment, _intermoduleData, _transformer, m_tagEngine,tagUtils.GetTagApplication());
	}

	/**
	 * Returns the pagelet's current tag display element unchanged.
	 */
	public HTMLElement ProcessPageletMarkup(PageletRequest _pageletRequest, ISessionManager subSession, IEnvironment environment)
	{
		return _pageletRequest.GetTagDisplayElement();
	}
	
	/**
	 * Transforms the content of the specified pagelet, runs the tag engine
	 * over it, and adds the result to the pagelet's tag display element.
	 */

	public PageletRequest ProcessPagelet(PageletRequest _pageletRequest, ISessionManager _subSession, IEnvironment _environment, IIntermoduleData _intermoduleData, ITransformer _transformer,ITagEngine tagEngine, IApplication application) 
	{

		IOKHttpService serviceHTTP = m_application.getHttpService();

		//Process pagelet
		PageletRequest pageletRequest = _pageletRequest;

		//Get the markup from the pagelet object
		XPArrayList listChunks = TransformPagelet(pageletRequest, _intermoduleData, serviceHTTP, _transformer);
		
		// With no chunks, the pagelet is returned without anything added to its display element.
		if(listChunks == null)
			return _pageletRequest;

		//Get the httpRequestData element
		XPHashtable httpRequestData;

		httpRequestData = TagStateHelper.GetHTTPRequestData(_subSession,_environment);

		// Empties the shared nested-request list before the tag engine runs, so that afterwards it
		// holds only the pagelet tags found inside this pagelet's own markup. Without this,
		// entries left by an earlier pagelet would be reported as nested here.
		ClearPageletRequests (httpRequestData);

		HTMLElement pageletResultHTML;
		try
		{
			m_logger.Info("Starting pagelet " + pageletRequest.GetPageletName() + " tag transformation.");
                                
			pageletResultHTML = tagEngine.ProcessTagMarkupMultipleAsElement(listChunks,application,_subSession,_environment);
		}
		catch(Exception e)
		{
			//insert default message for unknown exception
			String strError = RunnerErrorCode.TAG_PAGELET_TRANSFORMATION_ERROR.getFullMessage() + " Pagelet Name " + pageletRequest.GetPageletName() + ". Displaying untransformed pagelet content.";
		                                
			//log error
			m_logger.Error(e, strError);
		                                
			//at this point, we are embedding untransformed pagelet content
			pageletResultHTML = new HTMLElementCollection();
			// If tag processing throws, the pagelet still renders. The raw chunks and the error
			// text are embedded instead of failing the whole page.
			pageletResultHTML.AddInnerHTMLString(utils.GetUntransformedContent(listChunks, strError, e));
		}
                                
		// If there was an invalid pagelet request,
		// then insert error messages to indicate the improper nesting.

		List <PageletRequest> invalidSubPageletRequests = GetPageletRequestsCopy(httpRequestData);

		ProcessInvalidPageletRequests(invalidSubPageletRequests, pageletRequest);

		//Wrap the result in a <div>
		HTMLDiv pageletContainer = new HTMLDiv();
		// Instance IDs come from SetPageletInstanceIDs, so each pagelet's container gets its own
		// id; for example, instance ID 2 yields "pt-pagelet-content-2".
		pageletContainer.SetID("pt-pagelet-content-" + pageletRequest.GetPageletInstanceID() );
		pageletContainer.SetStyleClass("pagelet-container");
		// An inline div does not force a line break around the pagelet in the host page.
		pageletContainer.SetStyle("display: inline");
		pageletContainer.AddInnerHTMLElement(pageletResultHTML);

		//Assign the pageletResultHTML via PageletRequest to TagDisplayElement
		pageletRequest.GetTagDisplayElement().AddInnerHTMLElement(pageletContainer);
	
		//Return the pagelet request object
		return pageletRequest;
	}
	
	/**
	 * Steps run in a fixed order: clip, inject, transform, rewrite URLs, then append the
	 * constructor tag. As a side effect, this also sets the pagelet's CSAPI display element.
	 */
	public XPArrayList TransformPagelet(PageletRequest _pagelet, IIntermoduleData _intermoduleData, IOKHttpService _httpService, ITransformer _transformer) {
		
		IRunnerResource mappedResource = _intermoduleData.getCurrentRequestedResource();
		
		//Get the markup from the pagelet object
		String strContent = _pagelet.GetResponse().GetBodyAsString();
		
		//If required perform clipping
		if(null!=_pagelet.GetPagelet().getClippingMode() && IPersistentPagelet.CLIPPING_STRATEGY.NONE != _pagelet.GetPagelet().getClippingMode()) {
			//then clip actual content
			IHtmlClipperStrategy clipper = ApplicationService.getInstance().getClipperService().createStrategy(_pagelet.GetPagelet().getClippingMode());
			clipper.loadTargetHtmlLocation(_pagelet.GetPagelet());
			IHtmlClipContents clipContents = clipper.retrieveHtmlClip(strContent);
			// With head inclusion on, the clip is prefixed by the page's head contents wrapped in
			// a pt:common.includeinhead tag. Otherwise the head contents are dropped and only the
			// clip remains.
			if(_pagelet.GetPagelet().isClippingIncludeHead()) {
				//wrap clip to include head elements
				StringBuffer buff = new StringBuffer();
				buff.append("<pt:common.includeinhead xmlns:pt='http://www.lansadex.com/xmlschemas/ptui/'>");
				buff.append(clipContents.getHeadContents());
				buff.append("</pt:common.includeinhead>");
				buff.append(clipContents.getClip());
				strContent = buff.toString();
			} else {
				strContent = clipContents.getClip();
			}
		}		
	
		// WebInject
		strContent = performWebInjection(mappedResource, strContent, _pagelet);
		
		//TODO: Warning: This deal with the internal URLs may not be right as
		//it is actually using the parent resource's internal URL, it should
		//be the pagelet request's internal URL.
		
		//Replace the internal URL content with path information that corresponds to the Runner URL path.
		
		//Get the URL for the pagelet Request
		IOKUrl urlPagelet = _pagelet.GetRequestUrl();
		String strInternalURLCanonicalForm = urlPagelet.GetCanonicalForm();
		
		
		//Get the internal URL prefix for the parent source
		IRunnerResource pageletParentResource = m_application.getPersistenceService().getResource(_pagelet.GetPagelet().getResource().getId());
		IOKUrl urlInternalURLPrefix = pageletParentResource.getInternalURLPrefix();
		IOKUrl urlInternalURLSecurePrefix = pageletParentResource.getInternalURLSecurePrefix();
		
		String strInternalURLPrefix = null;
		String strInternalURLSecurePrefix = null;
		
		//Create a new Redirect Space
		IOKRedirectSpace spaceResource = _httpService.CreateRedirectSpace();
		
		//Add the prefix (only if it is defined)
		if (urlInternalURLPrefix != null)
		{
			strInternalURLPrefix = urlInternalURLPrefix.GetCanonicalForm();
			spaceResource.AddPrefix(urlInternalURLPrefix);
		}
		if (urlInternalURLSecurePrefix != null)
		{
			strInternalURLSecurePrefix = urlInternalURLSecurePrefix.GetCanonicalForm();
			spaceResource.AddPrefix(urlInternalURLSecurePrefix);
		}
		
		//Process all URLs
		String strJSTransformURL = XPFormat.Format("rp_{0}.transformURL(", new Object[] {_pagelet.GetPageletInstanceID()});
		m_logger.Debug("(PTTagEngineModule:strJSTransformURL=" + strJSTransformURL);
		
		//TODO: This is a hack to shortcut the refresh URL parsing (place it in its own redirect space to avoid http services to hijack it and
		// parse it as a standard relative URL)
		//the inline refresh "fake" URL should not affect the refresh logic.
		IOKHttpService serviceHTTP = m_application.getHttpService();
		
		// The cast requires the HTTP service to be a PTOpenHttpService; any other implementation
		// throws ClassCastException here. This space gets the same prefixes as spaceResource but
		// is kept separate from it.
		IOKRedirectSpace spRefreshSpace = new PTHttpRedirectSpace((PTOpenHttpService)serviceHTTP);
		if (urlInternalURLPrefix != null){
			spRefreshSpace.AddPrefix(urlInternalURLPrefix);
		}
		if (urlInternalURLSecurePrefix != null){
			spRefreshSpace.AddPrefix(urlInternalURLSecurePrefix);
		}
		
		//inline refresh
		boolean refreshModeOn = _pagelet.GetPagelet().getAddInlineRefreshToAllUrls();
		Integer refreshInterval = _pagelet.GetPagelet().getRefreshInterval();
		
		
		//Process the markup
		XPArrayList listChunks = _transformer.Transform(strContent, strInternalURLCanonicalForm, _pagelet.GetPageletInstanceID(), strJSTransformURL, spaceResource, spRefreshSpace,refreshModeOn);
		
		// Gateway prefixes are built for both the plain (false) and the secure (true) matched
		// external prefix, using the same pagelet and refresh arguments.
		String strMatchedExternalURLPrefix = m_URLRewriter.GenerateGatewayURLPrefix(_intermoduleData.getMatchedExternalURLPrefix(false),pageletParentResource.getId(),_pagelet.GetPageletInstanceID() , refreshModeOn, _pagelet.GetPagelet().getId(), _pagelet.GetPagelet().getPageletURL());
		String strMatchedExternalURLSecurePrefix = m_URLRewriter.GenerateGatewayURLPrefix(_intermoduleData.getMatchedExternalURLPrefix(true),pageletParentResource.getId(),_pagelet.GetPageletInstanceID() , refreshModeOn, _pagelet.GetPagelet().getId(), _pagelet.GetPagelet().getPageletURL());
		
		//rewrite URLs
		listChunks= m_URLRewriter.ReWriteURLsForRunner(listChunks, strInternalURLPrefix, strInternalURLSecurePrefix,strMatchedExternalURLPrefix,strMatchedExternalURLSecurePrefix,_intermoduleData.getMatchedExternalURLPrefix().GetCanonicalForm(), _pagelet.GetPageletInstanceID(), refreshModeOn,_intermoduleData.getCurrentRequestedResource().getUrlRewritingEnabled(),_intermoduleData);
		
		        
		//Generate TagTransformerPortlet data
		CSAPIData jsData = utils.GetPTPageletConstructorData(_pagelet.GetPageletInstanceID(), _pagelet.GetFullyQualifiedPageletName(), strInternalURLPrefix, strInternalURLSecurePrefix, m_URLRewriter.tweakPageletEndpoint(_pagelet.GetPagelet().getPageletURL(),strMatchedExternalURLPrefix), m_URLRewriter.tweakPageletEndpoint(_pagelet.GetPagelet().getPageletURL(),strMatchedExternalURLSecurePrefix), _pagelet.GetRequestUrl(), _pagelet.GetPagelet().getPageletURL(), refreshModeOn, refreshInterval);
		
		//Create the portlet tag (e.g.: <PT_MAC type="text" name="PortletConstructor">("Pagelet_1329", "Accounts - My Account Balance", "/accounts_index_page.xhtml", "/accounts_index_page.xhtml")</PT_MAC>)
		MarkupFragment jsportlet = utils.GetPTPortletConstructorTag(jsData);
		//create a html <script> block with all the javascript, to use it as
		// the html script block contains the components on which the lansadex javascript model is iterated.
		HTMLScript jsportletscript = helper.GetCSAPIConstructor(jsData);
		//Assign CS API to PageletRequest object
		_pagelet.SetCSAPIDisplayElement(jsportletscript);

		//Add the tag to the chunk list
		listChunks.Add(jsportlet);

		return listChunks;
	}


	/**
	 * This method retrieves a copy of the list of sub (nested) pagelet requests associated with the
	 * current pagelet request's content being processed, or an empty list if there are none.
	 */
	public List<PageletRequest> GetPageletRequestsCopy (XPHashtable _httpRequestData)
	{
		// This key must match the one in ClearPageletRequests, since both read the same
		// shared-state variable.
		String strKey = ".pageletRequests";

		Object oSharedStateVariable =   _httpRequestData.GetElement(strKey);

		List <PageletRequest> pageletRequests = null;

		if (oSharedStateVariable != null)
		{
			ISharedStateVariable var = (ISharedStateVariable) oSharedStateVariable;
			Object oPageletRequests = var.GetValue();
			if (oPageletRequests != null)
				pageletRequests = PageletRequest.CastObjectList(oPageletRequests);
		}

		List <PageletRequest> result = null;
		if (pageletRequests != null)
		{
			result = new ArrayList <PageletRequest>();
			result.addAll(pageletRequests);
		}
		else
		{
			// The empty list is immutable, so callers must not add to it.
			result = Collections.emptyList();
		}
		return result;
	}


	/**
	 * This method removes all pagelet requests associated with the provided HTTP request
	 */
	public void ClearPageletRequests(XPHashtable _httpRequestData)
	{
		String strKey = ".pageletRequests";

		Object oSharedStateVariable =   _httpRequestData.GetElement(strKey);

		List <PageletRequest> pageletRequests = null;

		if (oSharedStateVariable != null)
		{
			ISharedStateVariable var = (ISharedStateVariable) oSharedStateVariable;
			Object oPageletRequests = var.GetValue();
			if (oPageletRequests != null)
			{
				pageletRequests = PageletRequest.CastObjectList(oPageletRequests);
				// The list is cleared in place so the shared-state variable keeps the same list
				// object.
				pageletRequests.clear();
			}
		}
	}


	/**
	 * If there were any invalid pagelet requests,
	 * then insert error messages to indicate the improper nesting
	 */
	public void ProcessInvalidPageletRequests(List <PageletRequest> _invalidPagelets, PageletRequest _currentPagelet)
	{
		if (_invalidPagelets != null && _invalidPagelets.size() > 0)
		{
			for(PageletRequest currentInvalidRequest : _invalidPagelets)
			{
				String errorMsg = RunnerErrorCode.TAG_INVALID_NESTED_PAGELET.getFullMessage() + " Pagelet tag " + currentInvalidRequest.GetPageletName() + " used in pagelet " + _currentPagelet.GetPageletName() + ".";
				HTMLComment comment = new HTMLComment(errorMsg );
				// The error goes into the nested request's own display element and names both the
				// nested tag and the pagelet that contained it.
				currentInvalidRequest.GetTagDisplayElement().AddInnerHTMLElement(comment);
			}
		}
	}


	//process a set of pagelet requests to detect login forms and auto-process
	//if a form is detected, build a request to the login form action url and retrieve the result into the pagelet view
	//this is a recursive process: pagelets with a detected login form are sent to ProcessAutoLoginPageletRequests,
	//which retrieves the new content and calls back into this method, until there are no more forms left
	public List<PageletRequest> ProcessFormAutoLogin(List<PageletRequest> _pageletRequests, HttpServletRequest _request, IProxyUserSession _user, IPTWrappedRequest _wrappedRequest,ISessionPrefs _sessionPrefs, IIntermoduleData _intermoduleData, ISessionManager _subSession, IEnvironment _environment)
	{
		//used to return once auto-login is processed
		List<PageletRequest> remainingPagelets = new LinkedList<PageletRequest>();
		
		//pagelet requests to be dispatched after this routine is finished
		List<PageletRequest> autologinPagelets = new LinkedList<PageletRequest>();
		
		//iterate and detect
		for (PageletRequest pageletRequest : _pageletRequests)
		{
			IRunnerResource parentResource = pageletRequest.GetPagelet().getResource();
			
			List <IResourceRemoteLoginInfo> loginInfos = parentResource.getRemoteLoginInfos();
	        // Detection runs only when the parent resource has login infos, auto-login is not
	        // disabled, and the response can contain a login form. Otherwise the pagelet passes
	        // through unchanged.
	        if ( loginInfos != null && loginInfos.size() > 0 
	                    && !parentResource.getAuthenticationInfo().getIsAutoLoginDisabled() 
	                    && m_LoginFormDetector.CanContainLoginForm(pageletRequest.GetResponse()))
			{
					boolean bFoundLoginForm = false;
		
					for (IResourceRemoteLoginInfo logininfo : loginInfos)
					{
						String strLoginActionURL = m_LoginFormDetector.IsLoginForm(pageletRequest.GetResponse(),logininfo);
						if (null != strLoginActionURL)
						{
							m_logger.Info("Detected login form at [{0}] with Action URL [{1}]", _wrappedRequest.GetURL(), strLoginActionURL);
							//marker so we don't get stuck in a loop
							if (pageletRequest.HasAccessedLoginForm(logininfo))
							{
								m_logger.Info("Login form [{0}] already processed once. Forwarding to user.", logininfo.getName());
								break;
							}
							
							//process the login form action request
						    
							PTWrappedRemoteRequest wrappedRemoteRequest = new PTWrappedRemoteRequest(_user.getHttpSession());
							if (m_FormAutoLogin.GenerateLoginFormActionRequest(strLoginActionURL, _user, logininfo, pageletRequest.GetResponse(), wrappedRemoteRequest, _request))
							{
								bFoundLoginForm = true;
								m_logger.Info("Automatically processing login form for pagelet [{0}].", pageletRequest.GetPageletName());
								IOKHttpRequest remoteRequest = wrappedRemoteRequest.GetRequest();
								
								//set the actual pagelet request
								pageletRequest.SetHTTPRequest(remoteRequest);
								// Pagelets queued here are retrieved and rendered inside
								// ProcessAutoLoginPageletRequests. They are left out of the
								// returned list, so the caller's ProcessPagelets does not render
								// them a second time.
								autologinPagelets.add(pageletRequest);

								//marker so we don't get stuck in a loop
								pageletRequest.AddAccessedLoginForm(logininfo);
								
								break;
							}
						}
					}
					
					if (!bFoundLoginForm)
					{
						remainingPagelets.add(pageletRequest);
					}
			}
			else
			{
				//no login form possible
				remainingPagelets.add(pageletRequest);
			}
		
		}
		//if there are any autologin pagelets that require processing, recursively loop into this method to get pagelet content & execute
		if (!autologinPagelets.isEmpty())
		{
			// Results of the auto-login pass are written into each pagelet's tag display element
			// and nothing is returned, which is why only the remaining pagelets go back to the
			// caller.
			ProcessAutoLoginPageletRequests(autologinPagelets, _request, _user, _sessionPrefs, _subSession, _environment, _intermoduleData, _wrappedRequest);
		}
		
		return remainingPagelets;
	}
	
	
	//this method does the same thing as ProcessPageletRequests, except we don't perform any further end-logic
	//certain end-logic is unnecessary or wrong, as this call has come from a loop in ProcessFormAutoLogin()
	//the pagelet requests already carry the new request data set by ProcessFormAutoLogin
	public void ProcessAutoLoginPageletRequests(List<PageletRequest> _pageletRequests, HttpServletRequest _request, IProxyUserSession _user, ISessionPrefs _sessionPrefs, ISessionManager _subSession, IEnvironment _environment, IIntermoduleData _intermoduleData, IPTWrappedRequest _wrappedRequest)
	{
		//Get the pagelet transformer
		ITransformer transformer = m_application.getTransformerService().GetTransformer(TransformerTypes.HTML);
		IRetriever pageletRetriever = m_application.getRetriever();
		if ((pageletRetriever != null) && (transformer != null))
		{
			//Request pagelet content
			m_logger.Info("Requesting pagelet content for auto-login.");
			
			//getting new content depending on the previously set request data
			if (_intermoduleData.getResourceTimeoutRemaining()>0) {
				// This is the same sequence as ProcessPageletRequests. The nested
				// ProcessFormAutoLogin call is what recurses until no unseen login form remains.
				pageletRetriever.RetrievePageletContent(_pageletRequests, _user, _wrappedRequest, _sessionPrefs, _intermoduleData, _request.getSession());
				
				//handle resource timeout, initial retrieve and transform of pagelets will be timed
				//at this point we have to check if timeout was detected during the GET request
				_pageletRequests = ProcessErrors(_pageletRequests, _intermoduleData, _request);
				
				//handle any remote login forms detected within the pagelet content, this will loop until the last form is found
				_pageletRequests =  ProcessFormAutoLogin(_pageletRequests, _request, _user, _wrappedRequest, _sessionPrefs, _intermoduleData, _subSession, _environment);
				
				//process pagelet requests
				_pageletRequests = ProcessPagelets(_pageletRequests, _subSession, _environment, _intermoduleData, transformer);
			}
			else {
				//timeout detected at this point, didn't make the request
				ProcessTimeout(_pageletRequests, _request, _user);
			}
		}
		else
        {
        	//Can't continue without a retriever or a transformer.
        	//Insert an error message.
        	String strError = RunnerErrorCode.NULL_REQUIRED_OBJECT.getFullMessage();
        	
        	if (pageletRetriever == null)
        	{
        		strError += " Pagelet retriever not present. ";
        	}
        	
        	if (transformer == null)
        	{
        		strError += " Transformer not present. ";
        	}
        	
        	String strErrorMsgMarkup;
        	
        	//Insert the error message into the TagDisplayElements
                for (PageletRequest pageletRequest : _pageletRequests)
                {
                        strErrorMsgMarkup = strError + "Pagelet " + pageletRequest.GetPageletName() + ".";
                        HTMLComment comment = new HTMLComment(strErrorMsgMarkup);
                        pageletRequest.GetTagDisplayElement().AddInnerHTMLElement(comment);
                }
        }
		
	}
	
	/**
	 * Perform web injection as it needs to be done.
	 * Returns the markup unchanged if no injector service is available.
	 */
	protected String performWebInjection(IRunnerResource mappedResource, String htmlMarkup, PageletRequest pageletRequest){
		IInjectorEvalService injectorService = m_application.getInjectorService();
		// Without an injector service the markup passes through unchanged, and the error is logged
		// on every call.
		if(injectorService==null){
			m_logger.Error("PageletInternalOperations::performWebInjection: injectorService is null, cannot perform web injection");
			return htmlMarkup;
		}
		return injectorService.performInjections(mappedResource, htmlMarkup, pageletRequest.GetResponse(), true );
	}
}
