package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openfoundation.util.XPDateTime;

/**
 * A cookie a response sets (IOKHttpHeaders.GetCookies).
 */
public class PTCookie
{
	private final String m_strName;
	private final String m_strValue;
	private final String m_strDomain;
	private final String m_strPath;
	private final boolean m_bSecure;
	private final XPDateTime m_dateExpire;

	PTCookie(String strName, String strValue, String strDomain, String strPath, boolean bSecure, XPDateTime dateExpire)
	{
		m_strName = strName;
		m_strValue = strValue;
		m_strDomain = strDomain;
		m_strPath = strPath;
		m_bSecure = bSecure;
		m_dateExpire = dateExpire;
	}

	public String Name()
	{
		return m_strName;
	}

	public String Value()
	{
		return m_strValue;
	}

	public String Domain()
	{
		return m_strDomain;
	}

	public String Path()
	{
		return m_strPath;
	}

	public boolean Secure()
	{
		return m_bSecure;
	}

	/** When the cookie expires, or null for a cookie of the browser session. */
	public XPDateTime DateExpire()
	{
		return m_dateExpire;
	}
}
