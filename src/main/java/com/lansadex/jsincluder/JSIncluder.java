package com.lansadex.jsincluder;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * Writes the script includes of the JavaScript components that the image server hosts. A
 * component lives in its own folder of the image server, one sub-folder per version:
 * <pre>
 *   {image server}/{component}/{version}/{component}.js          the component
 *   {image server}/{component}/{version}/{component}-debug.js    the same, readable, for debugging
 *   {image server}/{component}/{version}/{component}-{lang}.js   its strings in one language
 * </pre>
 * Pages always name the version LATEST, the folder of the current version.
 */
public class JSIncluder
{
	/** The version folder that pages include from. */
	public static final String LATEST_VERSION = "LATEST";

	private static final XPHashtable s_includers = new XPHashtable();

	private final String m_strImageServerURL;
	private boolean m_bDebugEnabled = false;

	private JSIncluder(String _strImageServerURL)
	{
		m_strImageServerURL = XPStringUtility.ForceEndsWith(_strImageServerURL, "/");
	}

	/**
	 * Returns the includer for an image server URL; one instance is kept per URL.
	 */
	public static JSIncluder GetIncluder(String _strImageServerURL)
	{
		synchronized (s_includers)
		{
			JSIncluder includer = (JSIncluder) s_includers.GetElement(_strImageServerURL);
			if (null == includer)
			{
				includer = new JSIncluder(_strImageServerURL);
				s_includers.PutElement(_strImageServerURL, includer);
			}
			return includer;
		}
	}

	/**
	 * When set, the readable debug build of each component is included.
	 */
	public void SetDebugEnabled(boolean _bDebugEnabled)
	{
		m_bDebugEnabled = _bDebugEnabled;
	}

	/**
	 * @return the URL of the folder holding the component's current version, ending in '/'
	 */
	public String GetBaseURL(String _strComponent)
	{
		return m_strImageServerURL + _strComponent + "/" + LATEST_VERSION + "/";
	}

	/**
	 * @return the URL of a component's script in the given version on the given server, for a
	 *         check that the image server serves it
	 */
	public String GetDiagnosticURL(String _strComponent, String _strVersion, String _strServerURL)
	{
		return XPStringUtility.ForceEndsWith(_strServerURL, "/") + _strComponent + "/" + _strVersion + "/"
			+ _strComponent + ".js";
	}

	public String GenerateIncludes(String _strComponent)
	{
		return GenerateIncludes(_strComponent, null);
	}

	/**
	 * @return the script element of the component, followed by that of its strings when a locale
	 *         is given
	 */
	public String GenerateIncludes(String _strComponent, XPLocale _locale)
	{
		String strBase = GetBaseURL(_strComponent);
		XPStringBuilder sb = new XPStringBuilder();
		AppendScript(sb, strBase + _strComponent + (m_bDebugEnabled ? "-debug.js" : ".js"));
		if (null != _locale)
		{
			AppendScript(sb, strBase + _strComponent + "-" + _locale.GetLanguage() + ".js");
		}
		return sb.ToString();
	}

	static void AppendScript(XPStringBuilder _sb, String _strSrc)
	{
		_sb.Append("<script type=\"text/javascript\" src=\"").Append(_strSrc).Append("\"></script>");
	}
}
