package com.lansadex.runner.impl.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.modules.IIntermoduleData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLRewriter extends PTRunnerObject
{
	public final static String PROXY_ARGS = "/RP";
	public final static Pattern PROXY_ARGS_PARTS_PATTERN = Pattern.compile("([^/]*://.*)/RP_[^/]*/(.*)"); 
	public final static String PAGELET_ID_PARAMETER_NAME = "_PID";
	public final static String PAGELET_INSTANCE_ID_PARAMETER_NAME = "_I";
	public final static String PAGELET_REFRESH_PARAMETER_NAME = "_R";
	public final static Pattern PAGELET_IDS_PATTERN = Pattern.compile(
			"/RP[^/]*" + PAGELET_ID_PARAMETER_NAME + "([0-9]+).*" + PAGELET_INSTANCE_ID_PARAMETER_NAME + "([0-9]+).*");
	public final static Pattern PAGELET_REFRESH_MODE_PATTERN = Pattern.compile(
			"/RP[^/]*" + PAGELET_ID_PARAMETER_NAME + "[0-9]+[^/]*" + PAGELET_INSTANCE_ID_PARAMETER_NAME + "[0-9]+[^/]*(" + PAGELET_REFRESH_PARAMETER_NAME + ")");
	
	public final static String PROXY_ARGS_AUTHENTICATION_LEVEL = "_RAL";
	public final static Pattern AUTHENTICATION_LEVEL_PATTERN = Pattern.compile(
				"/RP[^/]*" + PROXY_ARGS_AUTHENTICATION_LEVEL + "([0-9]+)/.*");
	
	public final static String PT_IMAGESERVER_BASE_URI = "pt://images/";
	public final static String PT_RETURN_URI = "pt://return";
	public final static String PT_STYLESHEET_URI = "pt://styles";	
	
	protected PTURIConstants m_PTURIConstants = new PTURIConstants();
	

	public URLRewriter(IRunnerApplication _application)
	{
		super(_application, "Transformer");
	}
	
	public String TransformSingleURL(String strURL, String strInternalURLPrefix, String strMatchedExternalURLPrefix)
	{	
		if (strURL == null || strURL.length() == 0) {
			m_logger.Warn("URLRewriter::TransformSingleURL strURL is null or 0 length");
			return null;
		}
		if (strInternalURLPrefix == null || strInternalURLPrefix.length() == 0) {
			m_logger.Warn("URLRewriter::TransformSingleURL strInternalURLPrefix is null or 0 length");
			return null;
		}
		if (strMatchedExternalURLPrefix == null || strMatchedExternalURLPrefix.length() == 0) {
			m_logger.Warn("URLRewriter::TransformSingleURL strMatchedExternalURLPrefix is null or 0 length");
			return null;
		}
		
		// Doing URL Rewriting
		// Seperate the query part out
		// Do string substitute
		// Add query part back
		String queryString = null;
		String strURLnoQueryString = null;
		int indexOfQuestionMark = strURL.indexOf("?");
		if(-1 != indexOfQuestionMark) {
			queryString = strURL.substring(indexOfQuestionMark);
			strURLnoQueryString = strURL.substring(0, indexOfQuestionMark);
		}
		
		IOKUrl strUrlAsIOK = null;
		if(null == strURLnoQueryString) {
			strUrlAsIOK = m_application.getHttpService().CreateUrl(strURL);
		} else {
			strUrlAsIOK = m_application.getHttpService().CreateUrl(strURLnoQueryString);
		}
		
		String strUrlAsCanonical = strUrlAsIOK.GetCanonicalForm(); 		
		String strTransformedURL = null;
		strTransformedURL = strUrlAsCanonical.replaceFirst(strInternalURLPrefix, strMatchedExternalURLPrefix);
		if(queryString != null){
			strTransformedURL = strTransformedURL + queryString;
		}

		m_logger.Debug("Transformed URL is [{0}]", strTransformedURL);
		return strTransformedURL;
	}

	public String TransformSingleURL(String strURL, String strInternalURLPrefix,
			String strInternalURLSecurePrefix,
			String strMatchedExternalURLPrefix,
			String strMatchedExternalURLSecurePrefix)
	{
		if (strURL == null || strURL.length() == 0) {
			return strURL;
		}
		// Doing URL Rewriting
		// Seperate the query part out
		// Do string substitute
		// Add query part back
		String queryString = null;
		String strURLnoQueryString = null;
		int indexOfQuestionMark = strURL.indexOf("?");
		if(-1 != indexOfQuestionMark) {
			queryString = strURL.substring(indexOfQuestionMark);
			strURLnoQueryString = strURL.substring(0, indexOfQuestionMark);
		}
		
		IOKUrl strUrlAsIOK = null;
		if(null == strURLnoQueryString) {
			strUrlAsIOK = m_application.getHttpService().CreateUrl(strURL);
		} else {
			strUrlAsIOK = m_application.getHttpService().CreateUrl(strURLnoQueryString);
		}
		
		String strUrlAsCanonical = strUrlAsIOK.GetCanonicalForm(); 		
		String strTransformedURL = null;
		if ( (null != strInternalURLPrefix) && strURL.startsWith(strInternalURLPrefix)) {
			strTransformedURL = strUrlAsCanonical.replaceFirst(strInternalURLPrefix, strMatchedExternalURLPrefix);
		} else if ( (null != strInternalURLSecurePrefix) && strURL.startsWith(strInternalURLSecurePrefix)) {
			strTransformedURL = strUrlAsCanonical.replaceFirst(strInternalURLSecurePrefix, strMatchedExternalURLSecurePrefix);
		}
		if (strTransformedURL == null) {
			strTransformedURL = strUrlAsCanonical;
		}
		if(queryString != null){
			strTransformedURL += queryString;
		}

		m_logger.Debug("Transformed URL is [{0}]", strTransformedURL);
		return strTransformedURL;
	}	
 
	/**
	 * Re-write URLs present in the list of chunks.
	 * 
	 * @param listChunks list of chunks
	 * @param strInternalURLPrefix The URL prefix
	 * @param strInternalURLSecurePrefix The secure URL prefix
	 * @param strMatchedExternalURLPrefix The matched external URL prefix
	 * @param strMatchedExternalURLSecurePrefix The matched external secure URL prefix
	 * @param strCalledExternalURLPrefix The called external URL prefix; an https one selects the secure prefixes
	 * @param pageletID The pagelet ID
	 * @param refreshModeOn True if refresh mode is on
	 * @param isResourceInUrlRewritingMode The boolean represents whether the user request is in 
	 * url rewriting mode.
	 * @param intermoduleData The inter-module data 
	 * 
	 * @return the list of re-written chunks
	 */
	public XPArrayList ReWriteURLsForRunner(XPArrayList listChunks, String strInternalURLPrefix, 
			String strInternalURLSecurePrefix, String strMatchedExternalURLPrefix, 
			String strMatchedExternalURLSecurePrefix, String strCalledExternalURLPrefix, 
			String pageletID, boolean refreshModeOn, boolean isResourceInUrlRewritingMode,
			IIntermoduleData intermoduleData)
	{
		for (int i = 0; i < listChunks.GetSize(); ++i)
		{
			MarkupFragment currFragment = (MarkupFragment) listChunks.GetElement(i);
			switch (currFragment.GetType())
			{
				case 6:
				case 8:
					String strInternalURLPrefixToUse = null;
					String strExternalURLPrefixToUse = null;
					if ( (strCalledExternalURLPrefix != null)
							&& (strMatchedExternalURLSecurePrefix != null)
							&& (strCalledExternalURLPrefix.indexOf("https://") >= 0) ) {
						strInternalURLPrefixToUse = strInternalURLSecurePrefix;
						strExternalURLPrefixToUse = strMatchedExternalURLSecurePrefix;
						if ( (strInternalURLPrefixToUse == null) && (strInternalURLPrefix != null) ) {
							strInternalURLPrefixToUse = strInternalURLPrefix;
						}
						if (strInternalURLPrefixToUse == null) {
							// no internal secure match!
							break;
						}
					} else {
						strInternalURLPrefixToUse = strInternalURLPrefix;
						strExternalURLPrefixToUse = strMatchedExternalURLPrefix;
						if (strInternalURLPrefixToUse == null) {
							// no internal match!
							break;
						}
					}
					String iUrlRewriting_URLS = (String) currFragment.GetFragment();					
					if(isResourceInUrlRewritingMode)
					{
						iUrlRewriting_URLS = this.TransformSingleURL(iUrlRewriting_URLS, strInternalURLPrefixToUse, strExternalURLPrefixToUse);						
					}
					MarkupFragment fragmentFixedGatewayURL = new MarkupFragment(iUrlRewriting_URLS, 1);
					listChunks.SetElement(i, fragmentFixedGatewayURL);
					break;
				case 9:
					String portalURL = (String) currFragment.GetFragment();					
					portalURL = GetPTURI(portalURL, intermoduleData, pageletID != null);
					MarkupFragment portalFragment = new MarkupFragment(portalURL, 1);
					listChunks.SetElement(i, portalFragment);
					
					break;
				case 10:
					String strInternalURLPrefixToUse2 = null;
					String strExternalURLPrefixToUse2 = null;
					if ( (strCalledExternalURLPrefix != null)
							&& (strMatchedExternalURLSecurePrefix != null)
							&& (strCalledExternalURLPrefix.indexOf("https://") >= 0) ) {
						strInternalURLPrefixToUse2 = strInternalURLSecurePrefix;
						strExternalURLPrefixToUse2 = strMatchedExternalURLSecurePrefix;
						if ( (strInternalURLPrefixToUse2 == null) && (strInternalURLPrefix != null) ) {
							strInternalURLPrefixToUse2 = strInternalURLPrefix;
						}
						if (strInternalURLPrefixToUse2 == null) {
							// no internal secure match!
							break;
						}
					} else {
						strInternalURLPrefixToUse2 = strInternalURLPrefix;
						strExternalURLPrefixToUse2 = strMatchedExternalURLPrefix;
						if (strInternalURLPrefixToUse2 == null) {
							// no internal match!
							break;
						}
					}
					String iUrlRewriting_URLS2 = (String) currFragment.GetFragment();					
					if(isResourceInUrlRewritingMode)
					{
						iUrlRewriting_URLS2 = this.TransformSingleURL(iUrlRewriting_URLS2, strInternalURLPrefixToUse2, strExternalURLPrefixToUse2);						
					}
					if (pageletID != null && refreshModeOn)
					{
						iUrlRewriting_URLS2 = XPFormat.Format("\"#\" onclick=\"rp_{0}.refresh('" + iUrlRewriting_URLS2 + "'); " +
								"return false\"", new Object[] {pageletID});
						MarkupFragment fragmentFixedGatewayURL2 = new MarkupFragment(iUrlRewriting_URLS2, 1);
						listChunks.SetElement(i, fragmentFixedGatewayURL2);
					}
					else
					{
						MarkupFragment fragmentFixedGatewayURL2 = new MarkupFragment(iUrlRewriting_URLS2, 1);
						listChunks.SetElement(i, fragmentFixedGatewayURL2);
					}
					break;
			}
		}
		return listChunks;
	}
	
	/**
	 * Generates the gateway URL prefix
	 * @param urlMatchedPrefix  The matched portal or secure portal URL prefix from the request
	 * @param iPageletParentResourceID  The pagelet parent resource ID
	 * @param _pageletInstanceID  The pagelet instance ID
	 * @param _refreshModeOn True if refresh mode is on
	 * @param pageletDB_ID  The pagelet database ID
	 *  
	 * @return The gateway URL prefix
	 */
	public String GenerateGatewayURLPrefix(IOKUrl urlMatchedPrefix, int iPageletParentResourceID, String _pageletInstanceID, boolean _refreshModeOn, int pageletDB_ID)
	{
		return GenerateGatewayURLPrefix(urlMatchedPrefix, iPageletParentResourceID, _pageletInstanceID, _refreshModeOn, pageletDB_ID, "");
	}
	
	/**
	 * Generates the gateway URL prefix
	 * @param urlMatchedPrefix  The matched portal or secure portal URL prefix from the request
	 * @param iPageletParentResourceID  The pagelet parent resource ID
	 * @param _pageletInstanceID  The pagelet instance ID
	 * @param _refreshModeOn True if refresh mode is on
	 * @param pageletDB_ID  The pagelet database ID
	 * @param strPageletEndpoint The pagelet endpoint
	 *  
	 * @return The gateway URL prefix
	 */
	public String GenerateGatewayURLPrefix(IOKUrl urlMatchedPrefix, int iPageletParentResourceID, String _pageletInstanceID, boolean _refreshModeOn, int pageletDB_ID, String strPageletEndpoint)
	{
		if(null == urlMatchedPrefix)
		{
			return null;
		}
		String strPrefix = urlMatchedPrefix.GetCanonicalForm();
		if (strPrefix.endsWith("/"))
		{
			strPrefix = strPrefix.substring(0, strPrefix.length() - 1);
		}
		strPrefix += PROXY_ARGS;
		strPrefix += PAGELET_ID_PARAMETER_NAME + pageletDB_ID;
		strPrefix += PAGELET_INSTANCE_ID_PARAMETER_NAME + _pageletInstanceID;
		if (_pageletInstanceID != null && _refreshModeOn)
		{
			strPrefix += PAGELET_REFRESH_PARAMETER_NAME;
		}
		if (!strPrefix.endsWith("/"))
		{
			strPrefix += "/";
		}
		return strPrefix;
	}
	
	public String tweakPageletEndpoint(String _strPageletEndpoint, String _gatewayPrefixBeforeFix)
	{
		if (_strPageletEndpoint != null && !_strPageletEndpoint.equalsIgnoreCase("") &&			
			!_strPageletEndpoint.toLowerCase().startsWith("http://") &&
			!_strPageletEndpoint.toLowerCase().startsWith("https://"))
		{
			int i = _strPageletEndpoint.lastIndexOf("/");
			if (i > 0 && i <= _strPageletEndpoint.length())
			{
				String subs = _strPageletEndpoint.substring(0, i);
				if ( !_gatewayPrefixBeforeFix.endsWith("/") )
				{
					_gatewayPrefixBeforeFix += "/";
				}
				_gatewayPrefixBeforeFix += subs;
			}
		}
		if ( !_gatewayPrefixBeforeFix.endsWith("/") )
		{
			_gatewayPrefixBeforeFix += "/";
		}
		return _gatewayPrefixBeforeFix;
	}
	
	public String GetPTURI(String _sURL, IIntermoduleData _intermoduleData, boolean _bPageletRequest)
	{
		if(0 == XPStringUtility.Compare(_sURL, PT_RETURN_URI))
		{
			_sURL = m_PTURIConstants.GetReturnURI(_intermoduleData, _bPageletRequest);
		}
		else if(0 == XPStringUtility.Compare(_sURL, PT_STYLESHEET_URI))
		{
			_sURL = m_PTURIConstants.GetStyleSheetURI(_intermoduleData);
		}
		// image server URI
		else if (XPStringUtility.StartsWith(_sURL, PT_IMAGESERVER_BASE_URI))
		{
			String strImageServerURL = m_PTURIConstants.GetImageServerURI(_intermoduleData);
			_sURL = strImageServerURL + XPStringUtility.Substring(_sURL, PT_IMAGESERVER_BASE_URI.length());
		}
		return _sURL;
	}
	
	/**
	 * Is this a pagelet URL
	 * @param _URL The URL
	 * @return True if it is a pagelet URL
	 */
	public boolean IsPageletURL(String _URL)
	{
		String pageletDB_ID = ExtractStringBasedOnRegEx(_URL, PAGELET_IDS_PATTERN, 1);
		if(null != pageletDB_ID)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Parse the pagelet database ID
	 * @param _URL The URL
	 * @return The pagelet database ID
	 */
	public int ParsePageletDatabaseID(String _URL)
	{
		int result = -1;
		String pageletDB_ID = ExtractStringBasedOnRegEx(_URL, PAGELET_IDS_PATTERN, 1);
		if(null != pageletDB_ID)
		{
			return Integer.parseInt(pageletDB_ID);
		}
		return result;
	}
	
	/**
	 * Parse the pagelet instance ID
	 * @param _URL The URL
	 * @return  The pagelet instance ID
	 */
	public int ParsePageletInstanceID(String _URL)
	{
		int result = -1;
		String pageletInstanceID = ExtractStringBasedOnRegEx(_URL, PAGELET_IDS_PATTERN, 2);
		if(null != pageletInstanceID)
		{
			return Integer.parseInt(pageletInstanceID);
		}
		return result;
	}
	
	/**
	 * Parse the pagelet refresh mode
	 * @param _URL The URL
	 * @return The pagelet refresh mode
	 */
	public boolean ParsePageletRefreshMode(String _URL)
	{
		String pageletRefreshMode = ExtractStringBasedOnRegEx(_URL, PAGELET_REFRESH_MODE_PATTERN, 1);
		return (pageletRefreshMode != null);
	}
	
	/**
	 * Generates the Authentication URL prefix
	 * @param _urlPrefix The authentication URL prefix
	 * @param _nAuthenticationLevel The authentication level
	 * @return The Authentication URL prefix
	 */
	public String GenerateAuthenticationLevelURLPrefix(IOKUrl _urlPrefix, int _nAuthenticationLevel)
	{
		if(null == _urlPrefix)
		{
			return null;
		}
		String strURLPrefix = _urlPrefix.GetCanonicalForm();
		if (strURLPrefix.endsWith("/"))
		{
			strURLPrefix = strURLPrefix.substring(0, strURLPrefix.length() - 1);
		}
		String strURL = strURLPrefix + PROXY_ARGS + PROXY_ARGS_AUTHENTICATION_LEVEL + _nAuthenticationLevel + "/";
		return strURL;		
	}
		
	/**
	 * Parse the authentication level URL
	 * @param _strAuthenticationLevelURL The Authentication URL
	 * @return  The authentication level
	 */
	public int ParseAuthenticationLevelURL(String _strAuthenticationLevelURL)
	{
		String strAuthenticationLevelID = ExtractStringBasedOnRegEx(_strAuthenticationLevelURL, AUTHENTICATION_LEVEL_PATTERN, 1);
		if(null != strAuthenticationLevelID)
		{
			return Integer.parseInt(strAuthenticationLevelID);
		}
		return -1;
	}
		
	/**
	 * Extract the proxy arguments URL prefix
	 * @param _strProxyArgsURL  The proxy arguments URL
	 * @return The proxy arguments URL prefix
	 */
	public IOKUrl ExtractProxyArgsURLPrefix(String _strProxyArgsURL)
	{
		String strPrefix = ExtractStringBasedOnRegEx(_strProxyArgsURL, PROXY_ARGS_PARTS_PATTERN, 1);
		if(null != strPrefix)
		{
			return m_application.createURL(strPrefix);
		}
		return null;
	}
	
	/**
	 * Extract the proxy arguments URL suffix
	 * @param _strProxyArgsURL The proxy arguments URL
	 * @return The proxy arguments URL suffix
	 */
	public String ExtractProxyArgsURLSuffix(String _strProxyArgsURL)
	{
		return ExtractStringBasedOnRegEx(_strProxyArgsURL, PROXY_ARGS_PARTS_PATTERN, 2);
	}
	
	
	/**
	 * Extracts a group of the first match of a pattern in a URL.
	 * @param strPageletURL The URL
	 * @param ptrn The pattern
	 * @param iGroup The group number
	 * @return The matched group, or null if there is no match
	 */
	protected String ExtractStringBasedOnRegEx(String strPageletURL,  Pattern ptrn, int iGroup)
	{
		if(null != strPageletURL)
		{
			Matcher matcher =  ptrn.matcher(strPageletURL); 
			if(matcher.find() && (matcher.groupCount() > iGroup - 1))
			{
				String strExtractedString = matcher.group(iGroup);
				return strExtractedString;
			}
		}
		return null;
	}	
}
