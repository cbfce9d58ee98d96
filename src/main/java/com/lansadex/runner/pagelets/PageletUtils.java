package com.lansadex.runner.pagelets;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.csapi.CSAPIData;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.i18n.IPTMessageSet;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.impl.transformers.MarkupFragment;
import com.lansadex.runner.impl.transformers.PTTransformerModuleConfig;
import com.lansadex.runner.impl.transformers.PTXMLTag;
import com.lansadex.runner.impl.transformers.URLRewriter;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.tags.engine.helper.SharedStateVariable;
import com.lansadex.transformer.xml.IMarkupFragment;
import com.lansadex.transformer.xml.PTMarkupFragmentTypes;
import com.lansadex.transformer.xml.PTXMLTypes;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers for the pagelet engine: error markup, CSAPI tag injection and page data, and parsing of
 * pagelet request URLs and query strings.
 */
public class PageletUtils extends PTRunnerObject
{
	/**
	 * Field initializers run after the base constructor returns, so m_application and
	 * m_moduleMessages are already set here.
	 */
	private II18NService m_i18nService = m_application.getI18NService();
	private URLRewriter m_URLRewriter = new URLRewriter(m_application);
	private IPTMessageSet m_messages = m_moduleMessages;

	public PageletUtils(IRunnerApplication application)
	{
		super(application, "Pagelet engine");
	}

	/**
	@return the special library name
	*/
	public String GetLibrarySpecial()
	{
		return LIBRARY_SPECIAL;
	}

	/**
	@return the _PAGELET_SPECIAL String
	*/
	public String GetPageletSpecial()
	{
		return PAGELET_SPECIAL;
	}

	/**
	@return the _BYTES_SPECIAL byte array
	*/
	public byte[] GetBytesSpecial()
	{
		return BYTES_SPECIAL;
	}



	/**
	@param message the pagelet engine message to display
	@param request the current servlet request
	@param user the current proxy user session
	@return the message in the current user's language
	*/
	public String GetDisplayMessage(PageletEngineMessages message, HttpServletRequest request, IProxyUserSession user)
	{
		// The language is resolved per request and user, so the same message can come back in
		// different languages.
		String lang = m_i18nService.GetUserLanguage(request,user);
		return m_messages.GetString(message,lang);
	}

	/**
	@param message the pagelet engine message to display
	@param request the current servlet request
	@param user the current proxy user session
	@return the message in the current user's language
	*/
	public String GetDisplayMessage(PageletEngineMessages message, HttpServletRequest request, IProxyUserSession user, Object oArg)
	{
		String lang = m_i18nService.GetUserLanguage(request,user);
		return m_messages.GetString(message,lang,oArg);
	}

	/**
	@param markupFragments the original resource response broken into MarkupFragments by the HTMLParser
	@param strError the error that occurred
	@param e the exception that occurred
	@return the untransformed document with the error included
	*/
	public String GetUntransformedContent(XPArrayList markupFragments, String strError, Exception e)
	{
		String strDoc = "";
		for(int i = 0; i < markupFragments.GetSize(); i ++)
		{
			MarkupFragment fragment = (MarkupFragment)markupFragments.GetElement(i);
			// Only finished fragments are kept; fragments of every other type are dropped from the
			// output.
			if(fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_FINISHED)
				strDoc += fragment.GetStringFragment();
		}

		// The exception message and stack text are appended to any given error text, or stand
		// alone when that text is null or empty.
		if(e != null)
			if(strError != null && strError.length() != 0)
				strError += " " + e.getMessage() + " " + XPException.ExceptionToString(e);
			else
				strError = e.getMessage() + " " + XPException.ExceptionToString(e);

		// The error goes in as an HTML comment after the document. Nothing is added when no error
		// text results.
		if(strError != null && strError.length() > 0)
		{
			HTMLComment errorComment = new HTMLComment(strError);
			strDoc += errorComment.GetDisplayString();
		}

		return strDoc;
	}

	/**
	@param markupList the list of markup fragments to add the error to
	@param strError the error that occurred
	@param e the exception that occurred
	@return the markup fragment list with the error included
	*/
	public XPArrayList AddErrorToList(XPArrayList markupList, String strError, Exception e)
	{
		if(e != null)
			if(strError != null && strError.length() != 0)
				strError += " " + e.getMessage() + " " + XPException.ExceptionToString(e);
			else
				strError = e.getMessage() + " " + XPException.ExceptionToString(e);

		// The error comment is appended as the last fragment, and the same list object is
		// returned.
		if(strError != null && strError.length() > 0)
		{
			HTMLComment errorComment = new HTMLComment(strError);
			markupList.Add(new MarkupFragment(errorComment.GetDisplayString()));
		}

		return markupList;
	}

	/**
	 * Builds a markup list that holds only the CSAPI tags.
	 *
	 *	@param _pageletRequests
	 *  @param _intermoduleData
	 *  @param _httpRequestData
	 *
	 *  @return the markup fragment list with the CSAPI tags
	 */
	public XPArrayList PreprocessCSAPI(	List<PageletRequest> _pageletRequests,
	        							IIntermoduleData _intermoduleData,
	        							XPHashtable _httpRequestData)
	{
		XPArrayList _markupList = new XPArrayList();
    	AddCSAPITagsInSequence(_markupList);

		XPArrayList _javascriptData = new XPArrayList();
	    for (PageletRequest curRequest : _pageletRequests)
	    {
	    	_javascriptData.Add(GetPageletCSAPIData(curRequest.GetPagelet(), _intermoduleData));
    	}

	    return _markupList;
	}

	/**
	 * Adds the CSAPI tags after the head and stores the CSAPI page data in the request data.
	 *
	 * @param _intermoduleData
	 * @param _httpRequestData
	 * @param _markupList IN/OUT The list of front end mark up fragments to process
	 */
	public XPArrayList PreprocessCSAPI(IIntermoduleData _intermoduleData,
                                       XPHashtable _httpRequestData,
                                       XPArrayList _markupList)
	{
		// add CSAPI includes
    	AddCSAPITagsAfterHead(_markupList);

		CSAPIData jsData;
		// A request without a pagelet id gets resource data; otherwise the pagelet is loaded by
		// its database id.
		if (_intermoduleData.getPageletDatabaseIdFromRequestUrl() == -1)
		{
			jsData = GetResourceCSAPIData(_intermoduleData);
		}
		else
		{
			jsData = GetPageletCSAPIData(_intermoduleData);
		}


		// This key and the "ensemble" name must stay in step with wherever the page data is read
		// back.
		String strKey = ".CSAPIpagedata";
		_httpRequestData.PutElement(strKey, new SharedStateVariable("ensemble", jsData ));

		return _markupList;
	}

	public CSAPIData GetResourceCSAPIData(IIntermoduleData _intermoduleData)
	{
	    // create the CSAPI resource constructor
	    IRunnerResource mainResource = _intermoduleData.getCurrentRequestedResource();

	    String strInternalURLPrefix = null;
	    if (mainResource.getInternalURLPrefix() != null)
	    	strInternalURLPrefix = mainResource.getInternalURLPrefix().GetCanonicalForm();
	    String strInternalURLSecurePrefix = null;
	    if (mainResource.getInternalURLSecurePrefix() != null)
	    	strInternalURLSecurePrefix = mainResource.getInternalURLSecurePrefix().GetCanonicalForm();
	    // Neither matched external prefix is null-checked, so both the plain and the secure one
	    // must exist.
	    String strExternalURLPrefix = _intermoduleData.getMatchedExternalURLPrefix(false).GetCanonicalForm();
	    String strExternalURLSecurePrefix = _intermoduleData.getMatchedExternalURLPrefix(true).GetCanonicalForm();
	    IOKUrl url = _intermoduleData.getInternalRequestURL();

                String strPageletEndpoint = null;

		// Resources use the fixed instance id "page", with no endpoint and a refresh interval of
		// 0.
		CSAPIData jsData = GetPTPageletConstructorData("page",mainResource.getName(), strInternalURLPrefix, strInternalURLSecurePrefix, strExternalURLPrefix, strExternalURLSecurePrefix, url, strPageletEndpoint, false, 0);
	    return jsData;
	}

	public CSAPIData GetPageletCSAPIData(IIntermoduleData _intermoduleData)
	{
		int nPageletDBID= _intermoduleData.getPageletDatabaseIdFromRequestUrl();
		// get the pagelet
		IPersistentPagelet pagelet = m_application.getPersistenceService().getPagelet(nPageletDBID);

		return GetPageletCSAPIData(pagelet, _intermoduleData);
	}

	public CSAPIData GetPageletCSAPIData(IPagelet pagelet, IIntermoduleData _intermoduleData)
	{
		return GetPageletCSAPIData(pagelet.getPersistentPagelet(), _intermoduleData);
	}
    public CSAPIData GetPageletCSAPIData(IPersistentPagelet pagelet, IIntermoduleData _intermoduleData)
    {
        IRunnerResource mainResource = _intermoduleData.getCurrentRequestedResource();
        int nPageletInstanceID = _intermoduleData.getPageletInstanceIDfromRequestUrl();
        boolean bPageletRefreshMode = _intermoduleData.getPageletRefreshMode();

        // The full name is "library:name", for example "lib:weather".
        String strFullyQualifiedPageletName = pagelet.getLibraryName() + ':' + pagelet.getName();

		String strInternalURLPrefix = null;
		if (mainResource.getInternalURLPrefix() != null)
			strInternalURLPrefix = mainResource.getInternalURLPrefix().GetCanonicalForm();
	    String strInternalURLSecurePrefix = null;
	    if (mainResource.getInternalURLSecurePrefix() != null)
	    	strInternalURLSecurePrefix = mainResource.getInternalURLSecurePrefix().GetCanonicalForm();

        // Use external prefixes to create the gateway prefixes
        String strExternalURLPrefix = m_URLRewriter.GenerateGatewayURLPrefix(_intermoduleData.getMatchedExternalURLPrefix(false),
                mainResource.getId(), String.valueOf(nPageletInstanceID), bPageletRefreshMode, pagelet.getId());

        String strExternalURLSecurePrefix = m_URLRewriter.GenerateGatewayURLPrefix(_intermoduleData.getMatchedExternalURLPrefix(true),
                mainResource.getId(), String.valueOf(nPageletInstanceID), bPageletRefreshMode, pagelet.getId());

        Integer refreshInterval = pagelet.getRefreshInterval();

        CSAPIData jsData = GetPTPageletConstructorData(String.valueOf(nPageletInstanceID), strFullyQualifiedPageletName, strInternalURLPrefix, strInternalURLSecurePrefix, strExternalURLPrefix, strExternalURLSecurePrefix, _intermoduleData.getInternalRequestURL(), null, false, refreshInterval);
        return jsData;
    }




	public boolean NeedsCSAPIInclude(XPArrayList markupList, IIntermoduleData _intermoduleData)
	{
		return NeedsCSAPITags(markupList, _intermoduleData);
	}

	public boolean NeedsCSAPITags(XPArrayList markupList, IIntermoduleData _intermoduleData)
	{
		String strMimeType = _intermoduleData.getResponse().GetResponseHeaders().GetMimeType();
		if (null == strMimeType)
			strMimeType = "";

		IOKUrl url = _intermoduleData.getResponse().GetUrl();
		String strURL = "";
		if (url != null)
			strURL = url.GetFullPath();
		// Mime types compare case-insensitively, and the URL is lowercased, so "APP.JS" is
		// excluded as well.
		if (   0 == XPStringUtility.CompareIgnoreCase(strMimeType, APP_JS_MIME_TYPE)
		    || 0 == XPStringUtility.CompareIgnoreCase(strMimeType, TEXT_JS_MIME_TYPE)
		    || (strURL != null && strURL.toLowerCase().endsWith(JS_FILE_EXT)))
		{
			return false;
		}

		if (   0 == XPStringUtility.CompareIgnoreCase(strMimeType, CSS_MIME_TYPE)
		    || (strURL != null && strURL.toLowerCase().endsWith(CSS_FILE_EXT)))
		{
			return false;
		}

		if (strURL.toLowerCase().endsWith(HCST_FILE_EXT))
		{
			return false;
		}

		// Checked before the mime type test. A one-fragment list returns false whatever its
		// content, and so does an empty mime type.
		int numMarkupElements = markupList.GetSize();
		// a markup list with a single fragment never gets the CSAPI tags
		if (numMarkupElements == 1)
		{
			MarkupFragment fragment = (MarkupFragment)markupList.GetElement(0);
			String stringFragment = fragment.GetStringFragment();
			if (stringFragment.startsWith("<?xml"))
			{
			}
			return false;
		}

        // An empty or missing mime type is not rejected here; only a known type outside the HTML
        // family is.
        if(!"".equals(strMimeType) && !this.IsValidMimeTypeForCSAPITags(strMimeType))
        {
            // only 'text/html' and 'application/xhtml+xml' content gets the JS header includes
            m_logger.Debug("Did not recognize mime type of the proxied content: {0}, so we are not going to inject JS header includes", strMimeType);
            return false;
        }

		// -1 means the request URL names no pagelet. Any other id returns true before the
		// fragments are looked at.
		int pageletDatabaseId = _intermoduleData.getPageletDatabaseIdFromRequestUrl();
		if (pageletDatabaseId != -1){
			// pagelet requests always need the CSAPI tags
			return true;
		}

		for(int i=0; i < markupList.GetSize(); i++)
		{
			IMarkupFragment fragment = (IMarkupFragment)markupList.GetElement(i);

			// This flag is checked inside the loop, so an empty markup list returns false even
			// when AJAX rewriting is on.
			if (PTTransformerModuleConfig.REWRITE_AJAX )
		    {
	    		// rewriting AJAX requests needs the CSAPI code to be loaded
		    	return true;
		    }

		    if (fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_FIX_FN) {
		    	return true;
		    }

		    if (fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_PT_XML){
		    	// Only the first name of a PT XML fragment is compared.
		    	if ("ensemble.inject".equals(fragment.GetXMLFragment().GetName(0)))
		    		return true;
		    }
		}

		return false;
	}

	/**
	 * Add the CSAPI Tags right after the begin head fragment of the markupFragments list
	 * @param markupFragments IN/OUT The list of mark up fragments from the HTML/HTTP transformer
	 */
	public void AddCSAPITagsAfterHead(XPArrayList markupFragments)
	{
		// Stops at the first begin-head fragment. With none found the index stays -1, so the tags
		// are inserted at position 0, the front of the list.
		int beginHeadIndex = -1;
	    int numMarkupElements = markupFragments.GetSize();

	    for (int i = 0; i < numMarkupElements; i++ ) {
            IMarkupFragment curFragment = (IMarkupFragment)markupFragments.GetElement(i);
            if (curFragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_BEGIN_HEAD)
            {
                beginHeadIndex = i;
                break;
            }
        }

		InsertCSAPITagsAtIndex(markupFragments, beginHeadIndex + 1);
	}

	public void AddCSAPITagsInSequence(XPArrayList markupFragments)
	{
		// Tags go at the end of the list with no search for a head fragment, as used when the list
		// starts empty.
		AddCSAPITagsLast(markupFragments);
	}

    public void AddCSAPITagsLast(XPArrayList markupFragments)
    {
        markupFragments.Add(new MarkupFragment( CreateCSAPITags()));
    }

	public void InsertCSAPITagsAtIndex(XPArrayList markupFragments, int locationIndex)
	{
		markupFragments.Insert(locationIndex, new MarkupFragment( CreateCSAPITags()) );
	}

	/**
	 * @return the PTXML tag holding the CSAPI tags
	 */
	public PTXMLTag CreateCSAPITags()
	{
	    return new PTXMLTag(CreateCSAPITagMarkupList());
	}

	public  XPArrayList  CreateCSAPITagMarkupList()
	{
		// Each entry is a three-slot array of type code, name and value, the same layout
		// GetPTPortletConstructorTag builds. Slots left unset stay null.
		Object[] att;
		XPArrayList arAttributes = new XPArrayList();
		att = new Object[3];
		att[1] = "ensemble.autojstransform";
		att[0] = new Integer(1);
		arAttributes.Add(att);

		att = new Object[3];
		att[0] = new Integer(3);
		att[1] = "auto";
		att[2] = new Boolean(true);
		arAttributes.Add(att);

		att = new Object[3];
		att[0] = new Integer(2);
		arAttributes.Add(att);

		return arAttributes;
	}

    public CSAPIData GetPTPageletConstructorData(String javaScriptInstanceID, 
                                                 String containerName, 
                                                 String strInternalURLPrefix,
                                                 String strInternalURLSecurePrefix,
                                                 String strMatchedExternalURLPrefix,
                                                 String strMatchedExternalURLSecurePrefix,
                                                 IOKUrl internalRequestURL,
                                                 String   strPageletEndpoint, 
                                                 boolean refreshModeOn, 
                                                 Integer refreshInterval){
        
        // Only the protocol-and-authority part is handed to CSAPIData as the source URL server.
        String sSourceURLServer = internalRequestURL.GetProtocolAndAuthority();
        String sSourceURLPath = internalRequestURL.GetPath();
        int nSourceURLLen = sSourceURLServer.length() + sSourceURLPath.length();
        XPStringBuilder sbSourceURL = new XPStringBuilder(nSourceURLLen);
        sbSourceURL.Append(sSourceURLServer);
        sbSourceURL.Append(sSourceURLPath);
        // Remove the trailing character
        sbSourceURL.RemoveCharAt(nSourceURLLen - 1);


        // The gateway prefix is the internal prefix rewritten through the matched external
        // prefixes.
        String sGatewayURLPrefix = m_URLRewriter.TransformSingleURL(strInternalURLPrefix,
                strInternalURLPrefix,strInternalURLSecurePrefix,strMatchedExternalURLPrefix,strMatchedExternalURLSecurePrefix);
        
        String strSecurePrefix = strInternalURLSecurePrefix; 
        // With no secure internal prefix, the plain prefix is rewritten for the secure gateway
        // URL, so that value is never built from null when a plain prefix exists.
        if( null == strSecurePrefix ) {
            // if we don't have a secure prefix than use the normal prefix
            strSecurePrefix = strInternalURLPrefix;
        }
        
        String sSecureGatewayURLPrefix = m_URLRewriter.TransformSingleURL(strSecurePrefix,
                strInternalURLPrefix,strInternalURLSecurePrefix,strMatchedExternalURLPrefix,strMatchedExternalURLSecurePrefix);

        String sRefreshURL = "";
        // The refresh URL is built only when an endpoint is given. Both callers in this class pass
        // null, so their refresh URL stays "".
        if (strPageletEndpoint != null) {
            // get internal url without endpoint
            String sRefreshURLwithoutEndPoint = m_URLRewriter.TransformSingleURL(strInternalURLPrefix,
                    strInternalURLPrefix,strInternalURLSecurePrefix,strMatchedExternalURLPrefix,
                    strMatchedExternalURLSecurePrefix);


            // remove trailing slash is exists, if there then refreshURL will end up with 2
            int lastSlashPos = sRefreshURLwithoutEndPoint.lastIndexOf("/");
            boolean hasTrailingSlash = false;
            if( sRefreshURLwithoutEndPoint.length() == lastSlashPos+1 ) {
                hasTrailingSlash = true; // this is the last character of the path
            }

            String sRefreshURLwithoutEndPointAndwithoutTrailingSlash;
            if( hasTrailingSlash ) {
                sRefreshURLwithoutEndPointAndwithoutTrailingSlash = sRefreshURLwithoutEndPoint.substring(0, lastSlashPos);
            }
            else {
                sRefreshURLwithoutEndPointAndwithoutTrailingSlash = sRefreshURLwithoutEndPoint;
            }

            // get only endpoint name (needed to build short refresh URL)
            String sPageletName = null;
            int iLastSlash = strPageletEndpoint.lastIndexOf("/");
            // For "lib/endpoint" only "endpoint" is kept. With no slash, or with the only slash at
            // index 0, the whole endpoint is used. A trailing slash gives an empty name.
            if (iLastSlash > 0 && iLastSlash < strPageletEndpoint.length()) { // !first or last slash
                sPageletName = strPageletEndpoint.substring(iLastSlash + 1, strPageletEndpoint.length());
            } else {
                sPageletName = strPageletEndpoint;
            }

            // build refresh URL specific for this endpoint
            sRefreshURL = sRefreshURLwithoutEndPointAndwithoutTrailingSlash+"/"+sPageletName;
        }


        // The element id joins a fixed prefix to the instance id. Instance "3" gives
        // "pt-pagelet-content-3", and a plain resource gives "pt-pagelet-content-page".
        String containingElementID = "pt-pagelet-content-" + javaScriptInstanceID;
        // refreshInterval is unboxed here, so the value passed in must not be null. Resources pass
        // 0, which becomes "0".
        String refreshIntervalAsString = Integer.toString(refreshInterval);

        return new CSAPIData(javaScriptInstanceID, 
                             containerName, 
                             containingElementID, 
                             sSourceURLServer, 
                             strInternalURLPrefix, 
                             sGatewayURLPrefix, 
                             sSecureGatewayURLPrefix, 
                             sRefreshURL, 
                             refreshIntervalAsString);
    }

	public MarkupFragment GetPTPortletConstructorTag(CSAPIData CSAPIData)
	{
		XPArrayList attributes = new XPArrayList();
		// The name entry comes first and the close entry last, with the attribute entries between
		// them.
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI.toInt(), "ensemble.csapiconstructor", ""});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "id", CSAPIData.m_ID});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "name", CSAPIData.m_name});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "element", CSAPIData.m_containerElement});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "internalURL", CSAPIData.m_internalURL});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "baseURL", CSAPIData.m_baseURL});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "gatewayURL", CSAPIData.m_gatewayURL});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "gatewaySecureURL", CSAPIData.m_gatewaySecureURL});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "refreshURL", CSAPIData.m_refreshURL});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "refreshInterval", CSAPIData.m_refreshInterval});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_ATT.toInt(), "callingApplication", CSAPIData.m_callingApplication});
		attributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_CLOSE.toInt(), "", ""});
		PTXMLTag tag = new PTXMLTag(attributes);
		return new MarkupFragment(tag);
	}

	public void SetPageletInstanceIDs(List<PageletRequest> _pageletRequests)
	{
		// Numbering starts at 1 and advances only for requests without an id. Existing ids are
		// left untouched: [null, "x", null] becomes "1", "x", "2".
		int pageletUniqueID = 1;
		for (PageletRequest pageletRequest : _pageletRequests)
		{
			// ID values are javascript object names and must be valid

			if (pageletRequest.GetPageletInstanceID() == null)
			{
				pageletRequest.SetPageletInstanceID(String.valueOf(pageletUniqueID));
				pageletUniqueID++;
			}
		}
	}


	public String GetURLSuffix(IOKUrl _prefix, String _strFullURL)
    {
        String strPrefix = _prefix.GetCanonicalForm();
        // Both URLs are brought to canonical form before comparing, so formatting differences do
        // not hide a match.
        _strFullURL = m_application.createURL(_strFullURL).GetCanonicalForm();

        // verify that the matched prefix occurs at the beginning of the request URL, then extract the URL suffix
        int nIndex = _strFullURL.indexOf(strPrefix);
        if (0 != nIndex)
        {
            if(null != m_logger) {
                m_logger.Warn("Request URL ({0}) must start with matched URL prefix ({1}) but did not.",
                             _strFullURL, strPrefix);
            }
            RunnerAssert.assertTrue("Request URL must start with matched URL prefix.", nIndex == 0);
        }

        return _strFullURL.substring(strPrefix.length(), _strFullURL.length());
    }

	public XPArrayList ConvertHTMLGenericElementArrayList2MarkupFragmentArrayList(XPArrayList inListOfHTMLGenericElement) {
		XPArrayList ret = new XPArrayList();
		for(int i=0;i<inListOfHTMLGenericElement.GetSize();i++) {
			HTMLElement lhe = (HTMLElement) inListOfHTMLGenericElement.GetElement(i);
			ret.Add(CreateNewFragment(lhe.GetDisplayString()));
		}
		return ret;
	}

	/**
     * this just exists to reduce coupling to the markup fragment class, in order to enable writing
     * a new markup fragment class for CSS and JS parsing.
     * @param fragment
     */
	public MarkupFragment CreateNewFragment(String fragment){
		return new MarkupFragment(fragment, 1);
	}

	public XPArrayList ConvertHTMLScript2MarkupFragmentArrayList(String inMarkupObject) {
		XPArrayList ret = new XPArrayList();
		ret.Add(CreateNewFragment(inMarkupObject));
		return ret;
	}

	protected boolean IsValidMimeTypeForCSAPITags(String mimeType){
        // only 'text/html' and 'application/xhtml+xml' are accepted
        if( 0 == XPStringUtility.CompareIgnoreCase(mimeType, TEXT_HTML_MIME_TYPE)) {
            return true;
        }
        if( 0 == XPStringUtility.CompareIgnoreCase(mimeType, TEXT_XHTML_MIME_TYPE) ) {
            return true;
        }
        return false;
	}

	 /**
     * Parse pagelet request url to get the URL path of a pagelet request.
     * A query string left in the URL is cut off.
     * @param request servlet request
     * @return String Pagelet request URL
     */
    public static String GetRequestURLString(HttpServletRequest request) {
        String incomingRequestPath=GetUnformattedURL(request);
        String incomingRequestQS=GetUnformattedQS(request);

        if(IfIsQSInURL(incomingRequestPath,incomingRequestQS)){
            // Cuts at the first '?', so "/p?x=1?y" gives "/p".
            incomingRequestPath = (String) incomingRequestPath.subSequence(0, incomingRequestPath.indexOf("?"));
        }
        return incomingRequestPath;
    }

    /**
     * Parse pagelet request url to get query string for a pagelet request.
     * @param request servlet request
     * @return Pagelet request query string
     */
    public static String GetRequestQueryString(HttpServletRequest request) {

        String incomingRequestPath=GetUnformattedURL(request);
        String incomingRequestQS=GetUnformattedQS(request);

        // take the query string from the URL when it was not pulled out
        if(IfIsQSInURL(incomingRequestPath,incomingRequestQS)){
            // Everything after the first '?' is the query string, so "/p?x=1?y" gives "x=1?y".
            incomingRequestQS = (String) incomingRequestPath.subSequence(incomingRequestPath.indexOf("?")+1, incomingRequestPath.length());
        }
        return incomingRequestQS;
    }

    private static boolean IfIsQSInURL(String incomingRequestPath,String incomingRequestQS){
        // A query string the servlet already split out always wins. The path is searched for '?'
        // only when that string is null.
        if( incomingRequestQS == null //QS piece is not pulled out
                && incomingRequestPath !=null && incomingRequestPath.length() > 0
                && incomingRequestPath.contains("?")){
            return true;
        }
        return false;
    }

    private static String GetUnformattedURL(HttpServletRequest request){
        // The request URI, which includes any context path, is used as the path.
        return request.getRequestURI();
    }

    private static String GetUnformattedQS(HttpServletRequest request){
        return request.getQueryString();
    }

    /**
     * This method returns params encoded in the query string
     * @param qs query string
     * @return params hashmap
     */
    public static HashMap<String, String> GetPageletRequestParams(String qs){

        return GetPageletRequestParamsInternal(qs,false);
    }

    /**
     * This internal method returns pagelet request params encoded in the query string
     * @param qs query string
     * @return pagelet request params hashmap
     */
    public static HashMap<String, String> GetInternalPageletParams(String qs){

        return GetPageletRequestParamsInternal(qs,true);
    }

    /**
     * This method returns param value from pagelet request url
     * @param qs query string
     * @param param parameter name
     * @return paramvalue
     */
    public static String GetPageletRequestParam(String qs, String param){
        String retval=null;

        HashMap<String, String> allPrms= GetPageletRequestParams(qs);
        // Returns null both for an absent parameter and for one present with no value.
        if(allPrms !=null && allPrms.containsKey(param)){
            retval=allPrms.get(param);
        }
        return retval;
    }

    /**
     * This internal method returns pagelet injection params values from pagelet request url
     * @param qs query string
     * @param param parameter name
     * @return paramvalue
     */
    public static String GetInternalPageletParam(String qs,String param){
        String retval=null;
        // A null or empty query string or parameter name gives null before any parsing.
        if (qs ==null || qs.equalsIgnoreCase(""))return retval;
        if (param ==null || param.equalsIgnoreCase(""))return retval;

        HashMap<String, String> intPrms= GetInternalPageletParams(qs);
        if(intPrms !=null && intPrms.containsKey(param)){
            retval=intPrms.get(param);
        }
        return retval;
    }

    /**
     * Splits on '&' and then '='. Only the parameter value is URL-decoded as UTF-8, never the
     * name. "a=1&b" maps b to null, and "a=1&a=2" keeps a=1. A null or empty query string gives
     * null, not an empty map.
     */
    private static HashMap<String,String> GetPageletRequestParamsInternal(String qs, boolean bGetInternal){
        if (qs ==null || qs.equalsIgnoreCase(""))
            return null;

        HashMap<String, String> params = new HashMap<String, String>();
        StringTokenizer tok1 = new StringTokenizer(qs, "&");
        while (tok1.hasMoreTokens()) {
            String parval = tok1.nextToken();
            StringTokenizer tok2 = new StringTokenizer(parval, "=");
        	// StringTokenizer skips empty tokens. "a==1" therefore yields a=1, and "=v" yields a
        	// parameter named "v" with a null value. Tokens after the second are ignored.
        	String rparam = tok2.hasMoreTokens()? tok2.nextToken():null;
        	String rvalue = tok2.hasMoreTokens()? tok2.nextToken():null;

		if(rparam != null){

			try {
				String rdecvalue = rvalue != null ? URLDecoder.decode(rvalue, "UTF-8") : null;
				   // Injection parameters go only into the internal map and all others only into
				   // the public map. No parameter lands in both.
				   if(IsinternalQSParam(rparam) == bGetInternal){
					    if(!params.containsKey(rparam)){//the first occurrence of a param wins
					    	params.put(rparam, rdecvalue);
					    }
				   }
                        } catch (UnsupportedEncodingException e) {
                                //Throw an exception because we were passed in garbage
                                throw new RunnerException(RunnerErrorCode.GENERIC,"PageletUtils::getPageletRequestParamsInternal: unsupported URL encoding, ",e);
                        }
                 }
        }
        return params;
    }

    public static boolean IsinternalQSParam(String param){
        return PageletInjectParams.isPageletInjectParam(param);
    }

	public static final String RESOURCE_PAGE_INSTANCE_ID = "page";
	public static final String TEXT_HTML_MIME_TYPE = "text/html";
	public static final String TEXT_XHTML_MIME_TYPE = "application/xhtml+xml";
	public static final String APP_JS_MIME_TYPE = "application/x-javascript";
	public static final String TEXT_JS_MIME_TYPE = "text/javascript";
	public static final String JS_FILE_EXT = ".js";
	public static final String CSS_MIME_TYPE = "text/css";
	public static final String CSS_FILE_EXT = ".css";
	public static final String HCST_FILE_EXT = ".hcst";
	public static final String RESOURCE_NOT_ALLOWED_PAGELET_ACCESS_HTML_COMMENT = "Current resource does not have access to this pagelet.  Update pagelet configuration to view pagelet.";

	// special library/pagelet names and the credits markup they show
	private static String LIBRARY_SPECIAL = "easter";
	private static String PAGELET_SPECIAL = "egg";
private static byte[] BYTES_SPECIAL = {82,117,110,110,101,114,32,83,112,114,105,110,103,98,111,107,32,68,101,118,101,108,111,112,101,114,115,32,97,110,100,32,84,101,97,109,58,60,80,62,79,114,105,103,105,110,97,108,58,60,66,82,62,60,117,108,62,60,108,105,62,65,108,101,120,32,69,120,97,109,112,108,101,60,47,108,105,62,60,108,105,62,83,97,109,32,83,97,109,112,108,101,60,47,108,105,62,60,47,117,108,62,69,120,116,114,97,32,67,114,105,115,112,121,58,60,66,82,62,60,117,108,62,60,108,105,62,74,111,114,100,97,110,32,80,108,97,99,101,104,111,108,100,101,114,60,47,108,105,62,60,47,117,108,62};


}
