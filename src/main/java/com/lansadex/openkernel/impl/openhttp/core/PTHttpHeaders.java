package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openkernel.http.IOKHttpHeaders;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The headers of a request (with its method and protocol version) or of a response (with its
 * status code and URL).
 */
public class PTHttpHeaders implements IOKHttpHeaders
{
	/** Per lower-case name: the name as first given, then its values. */
	private final Map<String, List<String>> m_headers = new LinkedHashMap<String, List<String>>();
	private String m_strMethod = "GET";
	private int m_iStatusCode = -1;
	private PTHttpUrl m_url;

	PTHttpHeaders()
	{
	}

	/** Response headers. */
	PTHttpHeaders(int iStatusCode, PTHttpUrl url, Map<String, List<String>> headers)
	{
		m_iStatusCode = iStatusCode;
		m_url = url;
		for (Map.Entry<String, List<String>> e : headers.entrySet())
		{
			// HTTP/2 pseudo-headers (":status") are no headers of the message.
			if (!e.getKey().startsWith(":"))
			{
				for (String v : e.getValue())
				{
					SetHeader(e.getKey(), v);
				}
			}
		}
	}

	public String GetHeader(String strName)
	{
		List<String> values = (strName == null) ? null : m_headers.get(strName.toLowerCase(Locale.ENGLISH));
		return (values == null) ? null : String.join(", ", values.subList(1, values.size()));
	}

	public boolean SetHeader(String strName, String strValue)
	{
		if (strName == null || strValue == null)
		{
			return false;
		}
		List<String> values = m_headers.get(strName.toLowerCase(Locale.ENGLISH));
		if (values == null)
		{
			values = new ArrayList<String>();
			values.add(strName);
			m_headers.put(strName.toLowerCase(Locale.ENGLISH), values);
		}
		values.add(strValue);
		return true;
	}

	public boolean RemoveHeader(String strName)
	{
		return strName != null && m_headers.remove(strName.toLowerCase(Locale.ENGLISH)) != null;
	}

	public IXPEnumerator GetHeaderNames()
	{
		XPArrayList names = new XPArrayList();
		for (List<String> values : m_headers.values())
		{
			names.Add(values.get(0));
		}
		return names.GetEnumerator();
	}

	public void SetRawHeader(String strRawHeader)
	{
		for (String line : strRawHeader.split("\r?\n"))
		{
			int iColon = line.indexOf(':');
			if (iColon > 0)
			{
				SetHeader(line.substring(0, iColon).trim(), line.substring(iColon + 1).trim());
			}
		}
	}

	public void SetMethod(String strMethod)
	{
		m_strMethod = strMethod.toUpperCase(Locale.ENGLISH);
	}

	String GetMethod()
	{
		return m_strMethod;
	}

	/** The client speaks HTTP/1.1 to every server, so the version asked for changes nothing. */
	public void SetProtocolVersion(String strVersion)
	{
	}

	/** The URL a response came from. */
	PTHttpUrl GetUrl()
	{
		return m_url;
	}

	public int GetStatusCode()
	{
		return m_iStatusCode;
	}

	/** The type of the Content-Type header, without its parameters (charset ...). */
	public String GetMimeType()
	{
		String strType = GetHeader("Content-Type");
		return (strType == null) ? null : strType.split(";", 2)[0].trim();
	}

	public int GetContentLength()
	{
		String strLength = GetHeader("Content-Length");
		try
		{
			return (strLength == null) ? -1 : Integer.parseInt(strLength.trim());
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	public IXPEnumerator GetCookies()
	{
		XPArrayList cookies = new XPArrayList();
		for (String strSetCookie : Values("Set-Cookie"))
		{
			try
			{
				for (HttpCookie c : HttpCookie.parse("Set-Cookie:" + strSetCookie))
				{
					// Without Domain and Path a cookie belongs to the response's host and folder.
					String strDomain = (c.getDomain() != null) ? c.getDomain() : (m_url != null ? m_url.GetAuthorityWithoutPort() : null);
					String strPath = (c.getPath() != null) ? c.getPath() : (m_url != null ? m_url.GetPath() : "/");
					XPDateTime expire = (c.getMaxAge() < 0) ? null : new XPDateTime(System.currentTimeMillis() + c.getMaxAge() * 1000);
					cookies.Add(new PTCookie(c.getName(), c.getValue(), strDomain, strPath, c.getSecure(), expire));
				}
			}
			catch (IllegalArgumentException e)
			{
				// Not a cookie: skipped.
			}
		}
		return cookies.GetEnumerator();
	}

	/** The values of a header, one per line it came in. */
	List<String> Values(String strName)
	{
		List<String> values = m_headers.get(strName.toLowerCase(Locale.ENGLISH));
		return (values == null) ? new ArrayList<String>() : values.subList(1, values.size());
	}

	/** Every header as (name, values). */
	Map<String, List<String>> ToMap()
	{
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		for (List<String> values : m_headers.values())
		{
			map.put(values.get(0), values.subList(1, values.size()));
		}
		return map;
	}
}
