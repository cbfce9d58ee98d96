package com.lansadex.openfoundation.web;

import javax.servlet.http.Cookie;

/**
 * An HTTP cookie, over a javax.servlet.http.Cookie.
 */
public class XPCookie
{
	private final Cookie m_cookie;

	public XPCookie(String strName, String strValue)
	{
		this(new Cookie(strName, strValue));
	}

	XPCookie(Cookie cookie)
	{
		m_cookie = cookie;
	}

	public Cookie GetUnderlyingObject()
	{
		return m_cookie;
	}

	public String GetName()
	{
		return m_cookie.getName();
	}

	public String GetValue()
	{
		return m_cookie.getValue();
	}

	public void SetPath(String strPath)
	{
		m_cookie.setPath(strPath);
	}

	public void SetSecure(boolean bSecure)
	{
		m_cookie.setSecure(bSecure);
	}
}
