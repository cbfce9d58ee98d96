package com.lansadex.openfoundation.web;

import com.lansadex.openfoundation.util.IXPEnumerator;

import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * IXPRequest over a javax.servlet.http.HttpServletRequest.
 */
public class XPRequest implements IXPRequest
{
	private HttpServletRequest m_request;

	/**
	 * @param request the servlet request
	 * @param bParseRequest true to read the form data now (see ParseRequest); false leaves the
	 * body unread until a parameter is asked for
	 */
	public XPRequest(HttpServletRequest request, boolean bParseRequest)
	{
		m_request = request;
		if (bParseRequest)
		{
			ParseRequest();
		}
	}

	public HttpServletRequest GetUnderlyingObject()
	{
		return m_request;
	}

	public String GetRequestURL()
	{
		return m_request.getRequestURL().toString();
	}

	public String GetRequestURI()
	{
		return m_request.getRequestURI();
	}

	public String GetQueryString()
	{
		return m_request.getQueryString();
	}

	public String GetScheme()
	{
		return m_request.getScheme();
	}

	public String GetServerName()
	{
		return m_request.getServerName();
	}

	public int GetServerPort()
	{
		return m_request.getServerPort();
	}

	public String GetMethod()
	{
		return m_request.getMethod();
	}

	public String GetContentType()
	{
		return m_request.getContentType();
	}

	public String GetHeader(String strName)
	{
		return m_request.getHeader(strName);
	}

	public String GetClientAddress()
	{
		return m_request.getRemoteAddr();
	}

	public boolean IsSecureConnection()
	{
		return m_request.isSecure();
	}

	public String GetParameterValue(String strName)
	{
		return m_request.getParameter(strName);
	}

	public String[] GetParameterValues(String strName)
	{
		return m_request.getParameterValues(strName);
	}

	public IXPEnumerator GetParameterNames()
	{
		final Enumeration names = m_request.getParameterNames();
		return new IXPEnumerator()
		{
			private Object m_oCurrent;

			public boolean MoveNext()
			{
				if (!names.hasMoreElements())
				{
					m_oCurrent = null;
					return false;
				}
				m_oCurrent = names.nextElement();
				return true;
			}

			public Object GetCurrent()
			{
				return m_oCurrent;
			}
		};
	}

	public XPCookie[] GetCookies()
	{
		Cookie[] aCookies = m_request.getCookies();
		if (null == aCookies)
		{
			return new XPCookie[0];
		}
		XPCookie[] aResult = new XPCookie[aCookies.length];
		for (int i = 0; i < aCookies.length; i++)
		{
			aResult[i] = new XPCookie(aCookies[i]);
		}
		return aResult;
	}

	public XPSession GetSession()
	{
		return new XPSession(m_request.getSession(true));
	}

	public Object GetAttribute(String strName)
	{
		return m_request.getAttribute(strName);
	}

	public void SetAttribute(String strName, Object oValue)
	{
		m_request.setAttribute(strName, oValue);
	}

	/**
	 * Has the container read the query string and, for a form post, the body into parameters.
	 * A body of another content type (e.g. JSON) is left unread.
	 */
	public void ParseRequest()
	{
		m_request.getParameterMap();
	}

	public void ClearUnderlyingObject()
	{
		m_request = null;
	}
}
