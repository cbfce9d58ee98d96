package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * The URLs of the image server that holds the static files of the pages (images, scripts,
 * styles, help). The server has a root URL, for plain and for secure pages; under it a shared
 * folder serves all applications and each application has its own folder:
 * <pre>
 *   {root}/{shared folder}/img/...   GetURL(secure, true, "img")
 *   {root}/{application}/js/...      GetURL(secure, false, "js")
 * </pre>
 */
public class ImgSvrURLHelper
{
	private static ImgSvrURLHelper s_instance;

	private final String m_strRootURL;
	private final String m_strSecureRootURL;
	private final String m_strSharedFolder;
	private final String m_strApplicationFolder;
	private final boolean m_bEndWithSlash;

	private ImgSvrURLHelper(String _strRootURL, String _strSecureRootURL, String _strSharedFolder, String _strApplicationFolder, boolean _bEndWithSlash)
	{
		m_strRootURL = XPStringUtility.ForceEndsWith(_strRootURL, "/");
		m_strSecureRootURL = XPStringUtility.ForceEndsWith(_strSecureRootURL, "/");
		m_strSharedFolder = _strSharedFolder;
		m_strApplicationFolder = _strApplicationFolder;
		m_bEndWithSlash = _bEndWithSlash;
	}

	/**
	 * Sets up the helper of this process; a later call replaces it.
	 *
	 * @param _strRootURL the image server URL for plain pages
	 * @param _strSecureRootURL the image server URL for secure pages
	 * @param _strSharedFolder the folder shared by all applications
	 * @param _strApplicationFolder the folder of this application
	 * @param _bEndWithSlash whether the folder URLs that GetURL gives end with '/'
	 */
	public static synchronized void Init(String _strRootURL, String _strSecureRootURL, String _strSharedFolder, String _strApplicationFolder, boolean _bEndWithSlash)
	{
		if (null == _strRootURL || null == _strSecureRootURL)
			throw new XPException("The image server URLs are not set.");
		s_instance = new ImgSvrURLHelper(_strRootURL, _strSecureRootURL, _strSharedFolder, _strApplicationFolder, _bEndWithSlash);
	}

	/**
	 * @return the helper set up by Init, or null before it
	 */
	public static synchronized ImgSvrURLHelper GetInstance()
	{
		return s_instance;
	}

	/**
	 * @return the image server's root URL, ending with '/'
	 */
	public String GetRootURL(boolean _bSecure)
	{
		return _bSecure ? m_strSecureRootURL : m_strRootURL;
	}

	/**
	 * @return the root of the image server's host, "http://host:port/"
	 */
	public String GetDomainRootURL(boolean _bSecure)
	{
		String strRoot = GetRootURL(_bSecure);
		int nScheme = strRoot.indexOf("://");
		int nPath = strRoot.indexOf('/', (-1 == nScheme) ? 0 : nScheme + 3);
		return (-1 == nPath) ? strRoot + "/" : strRoot.substring(0, nPath + 1);
	}

	/**
	 * @param _bSecure the secure or the plain root
	 * @param _bShared the shared folder or the application's folder
	 * @param _strSubFolder a folder under it, "" for the folder itself
	 */
	public String GetURL(boolean _bSecure, boolean _bShared, String _strSubFolder)
	{
		String strURL = GetRootURL(_bSecure) + (_bShared ? m_strSharedFolder : m_strApplicationFolder);
		if (null != _strSubFolder && _strSubFolder.length() > 0)
			strURL = strURL + "/" + _strSubFolder;
		return m_bEndWithSlash ? XPStringUtility.ForceEndsWith(strURL, "/") : strURL;
	}
}
