package com.lansadex.openfoundation.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A URL, over java.net.URL.
 */
public class XPURL
{
	private final URL m_url;

	/**
	 * @throws XPMalformedURLException when the text is not a URL, or names an unknown protocol
	 */
	public XPURL(String url)
	{
		try
		{
			m_url = new URL(url);
		}
		catch (MalformedURLException e)
		{
			throw new XPMalformedURLException(e);
		}
	}

	public URL GetUnderlyingObject()
	{
		return m_url;
	}

	public String ToString()
	{
		return m_url.toString();
	}

	public String toString()
	{
		return m_url.toString();
	}
}
