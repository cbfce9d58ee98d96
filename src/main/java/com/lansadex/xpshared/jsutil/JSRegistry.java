package com.lansadex.xpshared.jsutil;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * The JavaScript components of an image server, by name and version. A component's files sit in
 * {image server}/{component}/{version}/: {component}.js and, per language, {component}-{lang}.js.
 * A component asked for without a version comes from the LATEST folder.
 */
public class JSRegistry
{
	private static final String LATEST_VERSION = "LATEST";
	/** The include type that asks for the component script and its strings. */
	public static final String INCLUDE_ALL = "all";

	private static final XPHashtable s_registries = new XPHashtable();

	private final String m_strBaseURL;

	private JSRegistry(String _strBaseURL)
	{
		m_strBaseURL = XPStringUtility.ForceEndsWith(_strBaseURL, "/");
	}

	/**
	 * Returns the registry of an image server, one instance per pair of URLs.
	 *
	 * @param _strImgSvrBaseURL the image server URL that pages include from
	 * @param _strConnectionURL the URL by which this server reaches the same image server
	 */
	public static JSRegistry GetRegistry(String _strImgSvrBaseURL, String _strConnectionURL)
	{
		String strKey = _strImgSvrBaseURL + " " + _strConnectionURL;
		synchronized (s_registries)
		{
			JSRegistry registry = (JSRegistry) s_registries.GetElement(strKey);
			if (null == registry)
			{
				registry = new JSRegistry(_strImgSvrBaseURL);
				s_registries.PutElement(strKey, registry);
			}
			return registry;
		}
	}

	public JSComponent GetJSComponent(String _strName)
	{
		return new JSComponent(_strName, LATEST_VERSION);
	}

	public JSComponent GetJSComponent(String _strName, int _nVersion)
	{
		return new JSComponent(_strName, String.valueOf(_nVersion));
	}

	/**
	 * One version of a component.
	 */
	public class JSComponent
	{
		private final String m_strName;
		private final String m_strVersion;

		JSComponent(String _strName, String _strVersion)
		{
			m_strName = _strName;
			m_strVersion = _strVersion;
		}

		public String GenIncludes(XPLocale _locale)
		{
			return GenIncludes(INCLUDE_ALL, _locale);
		}

		/**
		 * @param _strIncludeType INCLUDE_ALL for the script and the strings of the locale's
		 *        language; any other type gives the script alone
		 * @return the script elements
		 */
		public String GenIncludes(String _strIncludeType, XPLocale _locale)
		{
			String strFolder = m_strBaseURL + m_strName + "/" + m_strVersion + "/";
			XPStringBuilder sb = new XPStringBuilder();
			AppendScript(sb, strFolder + m_strName + ".js");
			if (INCLUDE_ALL.equals(_strIncludeType) && null != _locale)
			{
				AppendScript(sb, strFolder + m_strName + "-" + _locale.GetLanguage() + ".js");
			}
			return sb.ToString();
		}
	}

	private static void AppendScript(XPStringBuilder _sb, String _strSrc)
	{
		_sb.Append("<script type=\"text/javascript\" src=\"").Append(_strSrc).Append("\"></script>");
	}
}
