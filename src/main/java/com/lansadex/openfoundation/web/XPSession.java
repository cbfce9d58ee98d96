package com.lansadex.openfoundation.web;

import javax.servlet.http.HttpSession;

/**
 * A user's HTTP session, over a javax.servlet.http.HttpSession.
 */
public class XPSession
{
	private final HttpSession m_session;

	public XPSession(HttpSession session)
	{
		m_session = session;
	}

	public HttpSession GetUnderlyingObject()
	{
		return m_session;
	}

	public Object GetAttribute(String strName)
	{
		return m_session.getAttribute(strName);
	}

	public void SetAttribute(String strName, Object oValue)
	{
		m_session.setAttribute(strName, oValue);
	}
}
