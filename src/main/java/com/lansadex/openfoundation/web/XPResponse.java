package com.lansadex.openfoundation.web;

import com.lansadex.openfoundation.io.XPIOException;
import com.lansadex.openfoundation.io.XPOutputStream;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * IXPResponse over a javax.servlet.http.HttpServletResponse. Text and bytes both go to the
 * servlet output stream, so the two can be mixed.
 */
public class XPResponse implements IXPResponse
{
	private HttpServletResponse m_response;
	private XPOutputStream m_xpOutputStream;

	public XPResponse(HttpServletResponse response)
	{
		m_response = response;
	}

	public void SetStatus(int nStatusCode)
	{
		m_response.setStatus(nStatusCode);
	}

	public void SetContentType(String strContentType)
	{
		m_response.setContentType(strContentType);
	}

	public void AddHeader(String strName, String strValue)
	{
		m_response.addHeader(strName, strValue);
	}

	public void SetDateHeader(String strName, long lDate)
	{
		m_response.setDateHeader(strName, lDate);
	}

	public void AddCookie(XPCookie cookie)
	{
		m_response.addCookie(cookie.GetUnderlyingObject());
	}

	public void Redirect(String strURL)
	{
		try
		{
			m_response.sendRedirect(strURL);
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}

	public void Write(String s)
	{
		try
		{
			GetOutputStream().Write(s.getBytes(m_response.getCharacterEncoding()));
		}
		catch (IOException e)
		{
			// An encoding name the JVM does not know.
			throw new XPIOException(e);
		}
	}

	public void Flush()
	{
		try
		{
			m_response.flushBuffer();
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}

	public XPOutputStream GetOutputStream()
	{
		if (null == m_xpOutputStream)
		{
			try
			{
				m_xpOutputStream = new XPOutputStream(m_response.getOutputStream());
			}
			catch (IOException e)
			{
				throw new XPIOException(e);
			}
		}
		return m_xpOutputStream;
	}

	public void ClearUnderlyingObject()
	{
		m_response = null;
		m_xpOutputStream = null;
	}
}
