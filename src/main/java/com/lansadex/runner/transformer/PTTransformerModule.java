/*
 * Proxies a back-end HTTP response to the browser as one processing module, rewriting it so links
 * and redirects lead back through the gateway. onTransformContent reads the remote response that
 * an earlier module left in the per-request intermodule data. It either lets the response pass
 * through or runs it through web injection, a mime-type-chosen transformer, URL rewriting and an
 * optional AJAX override script. It stores the resulting fragment list back in that data.
 * onPostProcessContent must run afterwards: a non-null fragment list selects the transformed path,
 * and otherwise the body is sent whole from memory or streamed chunk by chunk.
 * ForwardHeadersToBrowser supplies status, headers and content type on every path.
 */
package com.lansadex.runner.transformer;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openkernel.http.IOKHttpInputStream;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.impl.openhttp.core.PTCookie;
import com.lansadex.openkernel.impl.openhttp.core.PTHttpRedirectSpace;
import com.lansadex.openkernel.impl.openhttp.core.PTOpenHttpService;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.transformers.AjaxRewriter;
import com.lansadex.runner.impl.transformers.MarkupFragment;
import com.lansadex.runner.impl.transformers.PTTransformerModuleConfig;
import com.lansadex.runner.impl.transformers.URLRewriter;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.transformers.ITransformer;
import com.lansadex.runner.webinjector.IInjectorEvalService;
import com.lansadex.transformer.xml.IMarkupFragment;
import com.lansadex.transformer.xml.PTMarkupFragmentTypes;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Transformer module for Runner.
 *
 * This module is responsible for the following:
 *
 * Link Rewriting - URLs in the retrieved markup are rewritten to point
 * back through the gateway.
 */

public class PTTransformerModule extends PTProcessingModule {

	public static final int STREAMING_BUFFER_SIZE = 10 * 1024;

	/**
	 * These three parts join into the call prefix "rp_page.transformURL(" used for ordinary pages.
	 * Pagelet requests put the pagelet instance ID in the middle instead, so instance 42 gives
	 * "rp_42.transformURL(".
	 */
	public static final String RESOURCE_PART_PREFIX = "rp_";
	public static final String RESOURCE_PART_PAGE = "page";
	public static final String RESOURCE_PART_TRANSFORM_FN = "transformURL";

	public static final String AJAX_REWRITE_FN = "EnsembleXMLRequest";

	protected boolean m_bShouldLogin = true;
	/**
	 * Created once in init and shared by every request this module handles. Both
	 * TransformRedirectTarget and onTransformContent call it, so init must have run before either.
	 */
	protected URLRewriter m_URLRewriter;

	@Override
	public boolean init(IRunnerApplication app) {
		// The rewriter is built before super.init is called, so it exists even when the parent's
		// init returns false.
		m_URLRewriter = new URLRewriter(app);
		PTTransformerModuleConfig config = new PTTransformerModuleConfig();
		return super.init(app);
	}
	
	/** 
	 * Transforms a resource into an IOKRedirectSpace instance. 
	 * Resource Prefixes are converted to redirectspace prefixes.
	 */
	protected IOKRedirectSpace
		GetResourceRedirectSpace( IRunnerResource resource ) {
		IOKHttpService serviceHTTP = m_application.getHttpService();
		IOKRedirectSpace spaceResource = serviceHTTP.CreateRedirectSpace();
		String strPrefixURL = null;
		// Holds the canonical forms of whichever internal prefixes the resource has set, plain
		// first and secure second. If neither is set, no prefix is added to the space.
		List<String> listPrefixes = new LinkedList<String>();
		if (resource.getInternalURLPrefix() != null) {
			listPrefixes.add(resource.getInternalURLPrefix().GetCanonicalForm());
		}
		
		if (resource.getInternalURLSecurePrefix() != null) {
			listPrefixes.add(resource.getInternalURLSecurePrefix().GetCanonicalForm());
		}
		
		for (String strPrefixURL1 : listPrefixes) {
			strPrefixURL = strPrefixURL1;
			if( null != strPrefixURL ) spaceResource.AddPrefix(serviceHTTP.CreateUrl(strPrefixURL));
		}
		return spaceResource;
	}

	private static final String MY_HR_ROOT = "http://hr.example/";
	private static final String MY_HR_BAD_PREFIX = "http://hr.example/myhr/";
	
	/**
	 * If the HTTP response carries a 301 or 302 code, then the
	 * target is transformed based on the resource that was called.
	 * 
	 * The redirect space is retrieved for the resource to decide
	 * whether the target has to be rewritten. */
	protected boolean TransformRedirectTarget(
		IOKHttpResponse remoteresponse, IRunnerResource resource,
		IIntermoduleData intermoduleData ) {
		int iResponseCode = remoteresponse.GetResponseCode();
		// Only 301 and 302 are handled here; any other status, including other redirect codes,
		// leaves the headers untouched.
		if (iResponseCode == 302 || iResponseCode == 301) {
			IOKHttpService serviceHTTP = m_application.getHttpService();
			String strTarget = remoteresponse.GetResponseHeaders().GetHeader("Location");
			m_logger.Debug("Detected redirect response to [" + strTarget + "]");
			// strip the extra /myhr/ segment from redirect targets on the HR host

			if (strTarget.startsWith(MY_HR_BAD_PREFIX)) {
				strTarget = MY_HR_ROOT  +
					strTarget.substring(MY_HR_BAD_PREFIX.length());
				m_logger.Debug("Changed redirect response to [" + strTarget + "]");
			}
			// The target URL is built with the fetched page's canonical URL given as the base
			// alongside the Location value.
			IOKUrl urlTarget =
				serviceHTTP.CreateUrl(remoteresponse.GetUrl().GetCanonicalForm(), strTarget);
			IOKRedirectSpace spaceResource = GetResourceRedirectSpace(resource);
			
			// When the target host is this fixed domain or one of its subdomains, the target's own
			// protocol and authority are added to the space. Redirects there then count as inside
			// the resource and are rewritten through the gateway, in addition to those matching
			// the internal prefixes.
			if (isHostInDomain(urlTarget.GetCanonicalForm(), "yahoo.com")) {
				String strPrefix = urlTarget.GetProtocolAndAuthority();
				spaceResource.AddPrefix(serviceHTTP.CreateUrl( strPrefix ));
			}
			
			// Only targets that the space matches are rewritten. Any other Location is left as the
			// back end sent it, so the browser follows it directly.
			if (spaceResource.Match(urlTarget)) {
				IOKUrl urlPrefix = resource.getInternalURLPrefix();
				IOKUrl urlSecurePrefix = resource.getInternalURLSecurePrefix();
				String strInternalURLPrefix = (urlPrefix == null) ? null : urlPrefix.GetCanonicalForm();
				String strInternalURLSecurePrefix = (urlSecurePrefix == null) ? null : urlSecurePrefix.GetCanonicalForm();
				// Either internal prefix may be null. The external prefixes are the plain (false)
				// and secure (true) gateway prefixes that matched the incoming request.
				String strTransformedTarget = m_URLRewriter.TransformSingleURL(
					urlTarget.GetCanonicalForm(), strInternalURLPrefix,
					strInternalURLSecurePrefix,
					intermoduleData.getMatchedExternalURLPrefix(false).GetCanonicalForm(),
					intermoduleData.getMatchedExternalURLPrefix(true).GetCanonicalForm());
				// The header is changed on the remote response itself, so the later
				// ForwardHeadersToBrowser call sends the rewritten target to the browser.
				remoteresponse.GetResponseHeaders().RemoveHeader("Location");
				remoteresponse.GetResponseHeaders().SetHeader("Location", strTransformedTarget);
				m_logger.Debug("Setting Location header to [" + strTransformedTarget + "]");
			}
		}
		// Returns false whether or not the header was rewritten. The caller in onTransformContent
		// does not use the result.
		return false;
	}

	/**
	 * Returns true if the host of the given URL is the given domain or one of its subdomains.
	 */
	private static boolean isHostInDomain(String strUrl, String strDomain) {
		try {
			String strHost = new URL(strUrl).getHost();
			if (strHost == null) {
				return false;
			}
			// Lowercasing with a fixed locale keeps the comparison the same under any default
			// locale. The domain argument is compared as given, so it must already be lowercase.
			strHost = strHost.toLowerCase(Locale.ENGLISH);
			return strHost.equals(strDomain) || strHost.endsWith("." + strDomain);
		} catch (MalformedURLException e) {
			return false;
		}
	}
	
	/**
	 * Takes the cookies from the Remote response and writes them out to the browser. 
	 * @param remoteresponse
	 * @param response
	 */
	@Deprecated
	protected void ForwardCookiesToBrowser(
		IOKHttpResponse remoteresponse, HttpServletResponse response ) 
	{
		IXPEnumerator enumCookies =
			remoteresponse.GetResponseHeaders().GetCookies();
		while (enumCookies.MoveNext()) {
			PTCookie currentCookie = (PTCookie) enumCookies.GetCurrent();
			String name = currentCookie.Name();
			String value = currentCookie.Value();
			String domain = currentCookie.Domain();
			XPDateTime maxAge = currentCookie.DateExpire();
			String path = currentCookie.Path();
			boolean isSecure = currentCookie.Secure();
			Cookie javaCookie = new Cookie(name, value);
			javaCookie.setDomain(domain);
			// The value -1 means setMaxAge is never called, so the servlet cookie keeps its
			// default and the browser treats it as a session cookie.
			int convertedMaxAge = -1;
			if (maxAge != null)
				convertedMaxAge = (int) Math.max(0, (maxAge.GetTimeInMilliSeconds() - XPSystem.GetCurrentTimeMilliSec()) / 1000); //seconds left until the expiry date
			// Because of the floor at 0, the value can still be -1 only when the remote cookie had
			// no expiry date.
			if (convertedMaxAge != -1)
				javaCookie.setMaxAge(convertedMaxAge);
			javaCookie.setPath(path);
			javaCookie.setSecure(isSecure);

			response.addCookie(javaCookie);
			m_logger.Debug("Added cookie: " + javaCookie.toString());
		}
	}
	
	/**
	 * Forwards the HTTP headers from the IOKHttpResponse.
	 * @param remoteresponse
	 * @param response
	 */
	public int ForwardHeadersToBrowser( IOKHttpResponse remoteresponse, HttpServletResponse response, IRunnerResource resource ) 
	{
		// Counts header names sent. A WWW-Authenticate value split into several headers still
		// counts as one.
		int iForwardedHeaders = 0;
				
		// Only the keys of this filter map are consulted. A remote header whose name is a key is
		// not sent to the browser.
		Map<String, String> htHeadersToRemove = resource.getRetrievalInfo().getRemoteToProxyHeadersFilter();
		
		// With no remote response or no headers, nothing is sent: no status, no content type. The
		// method returns 0.
		if (remoteresponse == null || remoteresponse.GetResponseHeaders() == null)
			return 0;
		
		IXPEnumerator enumHeaderNames = remoteresponse.GetResponseHeaders().GetHeaderNames();
		
		while (enumHeaderNames.MoveNext()) {
			String strHeaderName = (String) enumHeaderNames.GetCurrent();
			if (htHeadersToRemove.containsKey(strHeaderName)) 
				continue;
			String strHeaderValue =
				remoteresponse.GetResponseHeaders().GetHeader(strHeaderName);
	
			// WWW-Authenticate values arrive joined by commas, so each one is sent as its own
			// header. "Negotiate, NTLM" becomes two headers, "Negotiate" and "NTLM".
			if (strHeaderName.equalsIgnoreCase("WWW-Authenticate"))
				ForwardHeadersToBrowser_openhttphack(
					"WWW-Authenticate", strHeaderValue, response);
				
			else
				response.addHeader(strHeaderName, strHeaderValue);
			iForwardedHeaders++;
		}
		// The status is copied after all headers have been added, so a redirect keeps the Location
		// that TransformRedirectTarget may have rewritten.
		response.setStatus(remoteresponse.GetResponseCode());
		String strMimeType = remoteresponse.GetResponseHeaders().GetMimeType();
		
		// text/html goes with the charset its transformed body is written in (UTF-8); any other
		// type is passed as the back end sent it, with its parameters.
		if ("text/html".equalsIgnoreCase(strMimeType)) {
			strMimeType = "text/html;charset=utf-8";					
		} else {
			strMimeType = remoteresponse.GetResponseHeaders().GetHeader("Content-Type");
		}
		
		response.setContentType(strMimeType);
						
		return iForwardedHeaders;
	}

	/**
	 * Splits a comma-concatenated header value back into multiple
	 * headers of the same name before sending them to the browser.
	 * @param strHeaderName, string header name
	 * @param concatenatedvals, values of headers
	 * @param response, returned response
	 */
	public void ForwardHeadersToBrowser_openhttphack(
		String strHeaderName, String concatenatedvals,
		HttpServletResponse response ) 
	{
		
		// StringTokenizer skips empty tokens, so "a,,b" adds two headers and an empty value adds
		// none. The trim removes the space that follows each comma.
		StringTokenizer strtok = new StringTokenizer(concatenatedvals, ",");
		while (strtok.hasMoreTokens()) {
			String strHeaderValue = strtok.nextToken().trim();
			response.addHeader(strHeaderName, strHeaderValue);
		}
	}

	
	
	/**
	 * Retrieves the HTML content from IOKHttpResponse and parses it, performing
	 * all the link rewriting as necessary. The results are stored as the
	 * transformed content of the intermodule data.
	 *
	 * This also performs Web Page Injection via the InjectorService.
	 */
	@Override
	public PTModuleReturnCode onTransformContent(
		HttpServletRequest request, HttpServletResponse response )
		throws Exception
	{
		// If the retrieval module didn't store a response object in the
		// parent class, we cannot proceed

		if (null == getIntermoduleData(request).getResponse())
			throw new RunnerException(
				RunnerErrorCode.MISSING_INTERMODULE_DATA,
				"Transformer module was not able to retrieve valid IOKHttpResponse object.");

		// This data lives for one request. It carries the response from the retrieval module in
		// and the transformed fragments out to onPostProcessContent.
		IIntermoduleData intermoduleData = getIntermoduleData(request);
		IOKHttpResponse okresponse = intermoduleData.getResponse();
		// A non-null stream means the body was not fully buffered. onPostProcessContent then
		// copies it in chunks rather than from memory.
		IOKHttpInputStream responseStream = okresponse.GetResponseStream();
		String strMimeType = okresponse.GetResponseHeaders().GetMimeType();
		boolean bBinaryData = intermoduleData.getIsBinaryDownloadData();

		// A streamed or binary response that is not a redirect
		// is passed through without any transformation.

		if ((responseStream != null || bBinaryData)
			&& !((okresponse.GetResponseCode() == 302) || (okresponse.GetResponseCode() == 301))) {
			// Make sure previous transformed content is
			// removed.
			getIntermoduleData(request).setTransformedContent(null);
			
			return super.onTransformContent(request, response);
		}

		IRunnerResource mappedresource =
			intermoduleData.getCurrentRequestedResource();
		
		//Transparent mode means URL rewriting is disabled for the resource.
		boolean inTransparentMode = 
			!mappedresource.getUrlRewritingEnabled();
		
		
		// Pass the OpenControls script bundle through untransformed
		IOKUrl urlInternalRequestedURL = intermoduleData.getInternalRequestURL();
		
		// A request whose internal URL ends with this encoded query value returns before any
		// transformation or redirect rewriting.
		if (urlInternalRequestedURL.GetCanonicalForm().endsWith("r=%2fplumtree%2fcommon%2fprivate%2fopencontrols%2fjs%2foc-all.js")) {
			return super.onTransformContent(request, response);
		}
		
		//get proxy URL if we are in transparency mode
		
		if (inTransparentMode) {
			// In transparent mode, the base URL given to the transformer is the URL the browser
			// asked this proxy for, with its query string. For example, "/proxy/page" with query
			// "x=1" gives "/proxy/page?x=1" rather than the back-end URL.
			StringBuffer incRequestUrl = request.getRequestURL();
			String queryString = request.getQueryString();
			if ( queryString != null) {
				incRequestUrl.append( '?' ).append( queryString );
			}
			urlInternalRequestedURL = ApplicationService.getInstance().getHttpService().CreateUrl( incRequestUrl.toString() );	
		}
		
		//pick the transformer by mime type and request URI
		ITransformer tformer =
			m_application.getTransformerService().GetTransformer(
				strMimeType, request.getRequestURI());

		// Force JS to pass through unmolested
		
		if( strMimeType  != null && inTransparentMode && (strMimeType.equals("text/javascript") || strMimeType.equals("application/x-javascript"))) {
		    String htmlMarkup = okresponse.GetBodyAsString();
		    logMarkupToFile(htmlMarkup, PTTransformerModuleConfig.FILE_LOC_MARKUP_UNTRANSFORMED, request);
		    
			return super.onTransformContent(request, response);
		}
		
		// A missing prefix stays null and is passed on as null to the transformer and the
		// rewriter.
		String strInternalURLPrefix = null;
		if (mappedresource.getInternalURLPrefix() != null) {
			strInternalURLPrefix =
				mappedresource.getInternalURLPrefix().GetCanonicalForm();
		}
		
		String strInternalURLSecurePrefix = null;
		if (mappedresource.getInternalURLSecurePrefix() != null) {
			strInternalURLSecurePrefix =
				mappedresource.getInternalURLSecurePrefix().GetCanonicalForm();
		}
		
		// In transparent mode both spaces stay null, so the transformer gets no prefixes to match
		// links against.
		IOKRedirectSpace spaceResource = null;
		
		if (!inTransparentMode) {
			spaceResource = GetResourceRedirectSpace(mappedresource);
		}
		
		IOKRedirectSpace spRefreshSpace = null;
		
		// A second, separate space is built so the pagelet branch below can replace the refresh
		// space without altering the resource space.
		if (!inTransparentMode) {
			spRefreshSpace = GetResourceRedirectSpace(mappedresource);
		}
		
		//do the redirection.
		TransformRedirectTarget(okresponse, mappedresource, intermoduleData);
		//we should not perform this transformation unless we have a
		//valid transformer instance
		if (tformer != null) {
			Object[] args = {};
			String strResourceID =
				XPConvert.ToString(mappedresource.getId());
			args = new Object[] { strResourceID };
			String strJSTransformURL =
				RESOURCE_PART_PREFIX + RESOURCE_PART_PAGE + "." +
					RESOURCE_PART_TRANSFORM_FN + "(";

			// Each of these IDs is -1 when the request URL carries no pagelet. The database ID
			// selects the refresh setup below, while the instance ID selects the transform branch
			// further down.
			int iPageletInstanceID =
				intermoduleData.getPageletInstanceIDfromRequestUrl();
			int iPageletDB_ID =
				intermoduleData.getPageletDatabaseIdFromRequestUrl();
			boolean pageletRefreshMode = false;
			if (-1 != iPageletDB_ID) {
				IPersistenceService persistenceService =
					ApplicationService.getInstance().getPersistenceService();
				IPersistentPagelet pagelet = persistenceService.getPagelet(iPageletDB_ID);
				//add an inline refresh to all urls if the pagelet asks for it
				pageletRefreshMode = pagelet.getAddInlineRefreshToAllUrls();
				strJSTransformURL = RESOURCE_PART_PREFIX + iPageletInstanceID + "." + RESOURCE_PART_TRANSFORM_FN + "(";
				IOKHttpService serviceHTTP = m_application.getHttpService();
				// For a pagelet, the refresh space is rebuilt from the prefixes of the pagelet's
				// parent resource rather than those of the requested resource.
				spRefreshSpace = new PTHttpRedirectSpace((PTOpenHttpService) serviceHTTP);
				IRunnerResource pageletParentResource = pagelet.getResource();
				IOKUrl urlInternalURLPrefix = pageletParentResource.getInternalURLPrefix();
				IOKUrl urlInternalURLSecurePrefix = pageletParentResource.getInternalURLSecurePrefix();
				if (urlInternalURLPrefix != null) {
					spRefreshSpace.AddPrefix(urlInternalURLPrefix);
				}
				if (urlInternalURLSecurePrefix != null) {
					spRefreshSpace.AddPrefix(urlInternalURLSecurePrefix);
				}
			}
			
			XPArrayList listChunks = null;
			// In the pagelet branch this string is only logged, since the injection step works
			// from the response object and its result is transformed instead.
			String htmlMarkup = okresponse.GetBodyAsString();
			logMarkupToFile(htmlMarkup, PTTransformerModuleConfig.FILE_LOC_MARKUP_UNTRANSFORMED, request);
			
			if (iPageletInstanceID != -1) {
				
				String pageletFrag;
				// Pagelet injections run even when an error is already recorded, unlike the page
				// branch below.
				pageletFrag = performWebInjections(mappedresource, okresponse, true);
				
				listChunks = tformer.Transform(
					pageletFrag, urlInternalRequestedURL.GetCanonicalForm(),
					String.valueOf(iPageletInstanceID),
					strJSTransformURL, spaceResource,
					spRefreshSpace,
					pageletRefreshMode);

				// These gateway prefixes carry the resource ID, pagelet instance, refresh flag and
				// pagelet database ID, so rewritten links route back to the same pagelet.
				String strExternalURLPrefix =
					m_URLRewriter.GenerateGatewayURLPrefix(intermoduleData
						.getMatchedExternalURLPrefix(false),
						mappedresource.getId(),
						String.valueOf(iPageletInstanceID), pageletRefreshMode,
						iPageletDB_ID);
				String strExternalURLSecurePrefix =
					m_URLRewriter.GenerateGatewayURLPrefix(intermoduleData
						.getMatchedExternalURLPrefix(true),
						mappedresource.getId(),
						String.valueOf(iPageletInstanceID), pageletRefreshMode,
						iPageletDB_ID);
				// This second pass rewrites URLs in the transformed fragments. The instance ID
				// string and true mark pagelet mode, where the page branch passes null and false.
				listChunks =
					m_URLRewriter.ReWriteURLsForRunner(
						listChunks, strInternalURLPrefix,
						strInternalURLSecurePrefix,
						strExternalURLPrefix, strExternalURLSecurePrefix,
						intermoduleData
							.getMatchedExternalURLPrefix()
							.GetCanonicalForm(),
						String.valueOf(iPageletInstanceID), true,
						intermoduleData
							.getCurrentRequestedResource()
							.getUrlRewritingEnabled(),
						intermoduleData);
			}
			else {

				//got an error already, so not performing any webinjections
				if (null == intermoduleData.getError())
					htmlMarkup = performWebInjections(mappedresource, okresponse, false);
				
				listChunks = tformer.Transform(htmlMarkup, urlInternalRequestedURL.GetCanonicalForm(),
					strResourceID,
					strJSTransformURL, spaceResource, spRefreshSpace, pageletRefreshMode);
				listChunks =
					m_URLRewriter.ReWriteURLsForRunner(
						listChunks, strInternalURLPrefix,
						strInternalURLSecurePrefix,
						intermoduleData
							.getMatchedExternalURLPrefix(false)
							.GetCanonicalForm(),
						intermoduleData
							.getMatchedExternalURLPrefix(true)
							.GetCanonicalForm(),
						intermoduleData
							.getMatchedExternalURLPrefix()
							.GetCanonicalForm(),
						null, false,
						intermoduleData
							.getCurrentRequestedResource()
							.getUrlRewritingEnabled(),
						intermoduleData);

			}
			
			// The flag is read from the static configuration on every request.
			boolean rewriteAjax = PTTransformerModuleConfig.REWRITE_AJAX;
			if (rewriteAjax) {
				// injectAjaxOverrides inserts into the list in place. If it throws partway
				// through, earlier inserts remain in the list, and that list is still stored
				// below.
				try {
					m_logger.Debug("Injecting AJAX rewriting function");
					listChunks = injectAjaxOverrides(urlInternalRequestedURL, strMimeType, listChunks, iPageletInstanceID);
				} catch (Exception e) {
					m_logger.Error(e, "Error injecting AJAX rewriting function. Proxy may not work correctly.");
				}
			}

			// Content is stored only when a transformer was found. A non-null value here is what
			// sends onPostProcessContent down its transformed path.
			getIntermoduleData(request).setTransformedContent(listChunks);
		}
		return super.onTransformContent(request, response);
	}
	
	/** 
	 * Utility method to call the InjectorService to perform web injections as specified by 
	 * users in the Webpage content tab.
	 *  
	 * @param mappedResource
	 * @param okResponse
	 * @return String - HTML of the resulting page after Injections are performed
	 */
	private String performWebInjections(IRunnerResource mappedResource, IOKHttpResponse okResponse, boolean isPagelet) {

		IInjectorEvalService injectorService = m_application.getInjectorService();
		
		return injectorService.performInjections( mappedResource, okResponse, isPagelet );

	}

	
	/**
	 * Rewrites the markup with a call to the AjaxRewriteFunction and returns the new DOM.
	 */
	private XPArrayList injectAjaxOverrides(IOKUrl urlInternalRequestedURL, String mimeType, XPArrayList markupArray, int pageletInstanceId) throws IOException {
		
		//Don't do this for non-page requests.
		String urlPath = urlInternalRequestedURL.GetFullPath().toLowerCase();
		// The path test ignores case, so "/app/Style.CSS" is skipped. A non-null mime type must
		// equal "text/html" exactly. A null mime type does not prevent injection.
		if( urlPath.endsWith(".js") ||   urlPath.endsWith(".css") ||  urlPath.endsWith(".ico") || urlPath.endsWith(".hcst") || (mimeType != null && !mimeType.equals("text/html")) ) {
			return markupArray;
		}
		
		//Main operation - start off by getting the first markup element, if this is an XML request, don't append to the end.
		int numMarkupElements = markupArray.GetSize();
		// A list of exactly one fragment is always returned unchanged, whether or not it starts
		// with "<?xml". Only lists of several fragments receive the script.
		if(numMarkupElements == 1){
    		   	 //XML REQUEST -- don't append script at end
    		   	MarkupFragment fragment = (MarkupFragment) markupArray.GetElement(0);
    		   	
    		   	String stringFragment = fragment.GetStringFragment();
    		   	if(stringFragment.startsWith("<?xml")){
    		   		
    		   	}
    		   	
    		   	//A single fragment is returned unchanged.
    		   	return markupArray;
    		   	
    	}

		
  		IMarkupFragment fragment = null;
		int beginHeadIndex = -1;
		// Finds the first fragment typed as the start of the head. The script goes just after it.
		for(int i=0;i<markupArray.GetSize();i++){
			fragment = (IMarkupFragment) markupArray.GetElement(i);
			if(fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_BEGIN_HEAD){
				beginHeadIndex = i;
				break;
			}
		}
		
		// With no head, four fragments are inserted after the html start. If that start is also
		// missing, beginHtmlIndex stays -1 and insertion starts at index 0. For example, with html
		// at index 3, the fragments are "<head>" at 4, the type-20 fragment at 5, the type-19
		// fragment at 6 and "</head>" at 7, and beginHeadIndex becomes 5.
		if(beginHeadIndex == -1){
			
			//<head> tag not found, so we will add it.
			int beginHtmlIndex = -1;
			for(int i=0;i<markupArray.GetSize();i++){
				fragment = (IMarkupFragment) markupArray.GetElement(i);
				if(fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_BEGIN_HTML){
					beginHtmlIndex = i;
					break;
				}
			}
			markupArray.Insert(beginHtmlIndex+1, new MarkupFragment("<head>"));
			markupArray.Insert(beginHtmlIndex+2, new MarkupFragment(20));
			markupArray.Insert(beginHtmlIndex+3, new MarkupFragment(19));
			markupArray.Insert(beginHtmlIndex+4, new MarkupFragment("</head>"));
			beginHeadIndex = beginHtmlIndex+2;
		}
		
		String overrideScript = AjaxRewriter.getAjaxOverrideScript();
		// Continuing that example, the script lands at 6 and the type-7 fragment at 7. The head
		// then reads "<head>", type 20, script, type 7, type 19, "</head>". When a head already
		// exists at index h, the script goes to h+1 and the type-7 fragment to h+2.
		markupArray.Insert(beginHeadIndex+1, new MarkupFragment(overrideScript));
		markupArray.Insert(beginHeadIndex+2, new MarkupFragment(7));
		return markupArray;
	}

	@Override
	public PTModuleReturnCode onPostProcessContent( HttpServletRequest request, HttpServletResponse response ) 
		throws Exception 
	{
		// Non-null only when onTransformContent stored transformed fragments for this request.
		XPArrayList listChunks = getIntermoduleData(request).getTransformedContent();
		IOKHttpResponse okresponse = getIntermoduleData(request).getResponse();
		IRunnerResource mappedresource = getIntermoduleData(request).getCurrentRequestedResource();

		if (null != listChunks) {
			
			String strResponse = "";
			// Only fragments typed as finished are joined into the output. Fragments of any other
			// type are dropped.
			for (int i = 0; i < listChunks.GetSize(); i++) {
				MarkupFragment fragment =
					(MarkupFragment) listChunks.GetElement(i);
				if (fragment.GetFragmentType() ==
					PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_FINISHED)
					strResponse += fragment.GetStringFragment();
			}
			byte[] arrResponse = null;
			
			// UTF-8 here matches the "text/html;charset=utf-8" that ForwardHeadersToBrowser sets
			// for HTML.
			arrResponse = strResponse.getBytes("UTF-8");
			
			ForwardHeadersToBrowser(okresponse, response, mappedresource);
			String htmlMarkupAfterXform = new String(arrResponse);
		    logMarkupToFile(htmlMarkupAfterXform, PTTransformerModuleConfig.FILE_LOC_MARKUP_TRANSFORMED, request);
			// The length is the UTF-8 byte count, not the character count: "é" counts as 2 bytes.
			response.setContentLength(arrResponse.length);
			response.getOutputStream().write(arrResponse);
			response.getOutputStream().flush();
			
		} else {
			IOKHttpInputStream responseStream = okresponse.GetResponseStream();
			// A response that was fully buffered is sent as its raw bytes, without transformation,
			// and the method returns right away.
			if (responseStream == null) {
				byte[] arrResponse = null;
				arrResponse = okresponse.GetBodyAsBinary();
				ForwardHeadersToBrowser(okresponse, response, mappedresource);
			    String htmlMarkupAfterXform = new String(arrResponse);
			    logMarkupToFile(htmlMarkupAfterXform, PTTransformerModuleConfig.FILE_LOC_MARKUP_TRANSFORMED, request);
				response.setContentLength(arrResponse.length);
				response.getOutputStream().write(arrResponse);
				response.getOutputStream().flush();
				return super.onPostProcessContent(request, response);				
			}
			// Status and headers go out before the first chunk is written.
			ForwardHeadersToBrowser(okresponse, response, mappedresource);
			long lBytesSent = 0;
			long lStartTime = XPSystem.GetCurrentTimeMilliSec();
			try {
				while (responseStream.IsOpen()) {
					// A null result ends the loop. It is logged as a timeout if the stream is
					// still open, and as closed by the sender otherwise.
					byte[] barrData = responseStream.Read(5000);
					try {
						if (null != barrData) {
							m_logger.Debug(
								"SendStreamData(): Sending [{0}] bytes to the browser.",
								barrData.length);
							lBytesSent += barrData.length;
							Long longBytesSent = new Long(lBytesSent);
						    String htmlMarkupAfterXform = new String(barrData);
						    logMarkupToFile(htmlMarkupAfterXform, PTTransformerModuleConfig.FILE_LOC_MARKUP_TRANSFORMED, request);
							// The content length comes from the back end's header and is set again
							// before each chunk.
							response.setContentLength(okresponse.GetResponseHeaders().GetContentLength());
							response.getOutputStream().write(barrData); 
							response.getOutputStream().flush();
						} else {
							if (responseStream.IsOpen())
								m_logger.Warn("SendStreamData(): Could not read data from the remote server for 5 seconds.");
							else
								m_logger.Warn("SendStreamData(): Stream was closed by the sending side.");
							return super.onPostProcessContent(request, response);
						}
					} catch (Exception e) {
						m_logger.Warn(
							e,
							"SendStreamData(): There was an exception writing to the output stream.");
						return super.onPostProcessContent(request, response);
					}
				}
			} catch (Exception e) {
				m_logger.Warn(e, "SendStreamData(): There was an exception trying to read data from the remote server.");
			} finally {
				// This runs on every exit from the copy, including the returns inside the loop. It
				// logs the byte total and the elapsed milliseconds, then closes the remote stream.
				m_logger.Debug(
					"SendStreamData(): Sent "
						+ lBytesSent
						+ " bytes in "
						+ (XPSystem.GetCurrentTimeMilliSec() - lStartTime));
				responseStream.Close();
			}
		}
		return super.onPostProcessContent(request, response);
	}
	private void logMarkupToFile(String markup, String fileLoc, HttpServletRequest request) {
		PrintWriter writer = null;
		FileWriter outFile = null;

		// When file logging is off, nothing is written and no file is opened.
		if (!PTTransformerModuleConfig.TRANSFORMATION_LOGGING_ENABLED) {
			m_logger.Debug("Transformer logging to file is disabled.");
			return;	
		}
		
		try {
			//a blank file location is reported through the catch below
			if (fileLoc.equals("") ) {
				throw new IOException();
			}

			// The file is opened in append mode, so each call adds one request block after the
			// previous ones.
			outFile = new FileWriter(fileLoc, true);
			writer = new PrintWriter(outFile);
			
			writer.println("==================================================");
			writer.println("== NEW REQUEST ===================================");
			writer.println("==================================================");
			writer.println("Protocol: " + request.getProtocol());
			writer.println("Method:   " + request.getMethod());
			
			writer.println("Params: ");
			writer.println(" * URL: " + request.getRequestURL());
			writer.println(" * URL: " + request.getRequestURI());
			writer.println(" * QS:  " + request.getQueryString());
			
			writer.println("Content: ");
			writer.println(" * Type: " + request.getContentType());
			writer.println(" * Size: " + request.getContentLength());			

			writer.println("Raw request headers: ");
			Enumeration hNames = request.getHeaderNames();
			while (hNames != null && hNames.hasMoreElements()) {
				String hName = hNames.nextElement().toString();
				if (hName != null) {
					String header = request.getHeader(hName);
					//credentials are not written to the log
					if (hName.equalsIgnoreCase("Authorization") || hName.equalsIgnoreCase("Cookie")) {
						header = "****";
					}
					writer.println(" * Header: " + hName + "= " + header);
				}
			}

			writer.println("-- BEGIN RESPONSE --------------------------------");			
			writer.println(markup);
			writer.println("-- END RESPONSE ----------------------------------");

			writer.flush();

		} catch (Exception ex) {
			// Exceptions are only logged at Info level, so a logging failure never fails the
			// request.
			m_logger.Info("Could not write markup to file.  File Location may be blank, or it may be due to some other exception", ex);
		} finally {
			// Closing the PrintWriter also closes the FileWriter it wraps.
			if (writer != null) {
				writer.close();
			}
		}
	}


}
