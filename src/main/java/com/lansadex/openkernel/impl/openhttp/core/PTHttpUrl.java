package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openkernel.http.IOKUrl;

import java.net.MalformedURLException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IOKUrl over a URL's text: scheme://[user@]host[:port][path][?query][#fragment].
 */
public class PTHttpUrl implements IOKUrl
{
	private static final Pattern URL_PATTERN = Pattern.compile("([A-Za-z][A-Za-z0-9+.-]*)://([^/?#]*)([^?#]*)(?:\\?([^#]*))?(?:#(.*))?", Pattern.DOTALL);
	private static final Pattern SCHEME_PATTERN = Pattern.compile("[A-Za-z][A-Za-z0-9+.-]*:.*", Pattern.DOTALL);

	private final String m_strProtocol;
	private final String m_strUserInfo;
	private final String m_strHost;
	private final int m_iPort;
	private final String m_strPath;
	private final String m_strQuery;
	private final String m_strFragment;

	public PTHttpUrl(String strUrl)
	{
		Matcher m = (strUrl == null) ? null : URL_PATTERN.matcher(strUrl.trim());
		if (m == null || !m.matches())
		{
			throw Malformed(strUrl);
		}
		m_strProtocol = m.group(1).toLowerCase(Locale.ENGLISH);
		String strAuthority = m.group(2);
		int iAt = strAuthority.lastIndexOf('@');
		m_strUserInfo = (iAt >= 0) ? strAuthority.substring(0, iAt) : null;
		String strHostPort = strAuthority.substring(iAt + 1);
		// The port follows the last ':' outside an IPv6 literal's brackets.
		int iColon = strHostPort.lastIndexOf(':');
		String strPort = null;
		if (iColon > strHostPort.lastIndexOf(']'))
		{
			strPort = strHostPort.substring(iColon + 1);
			strHostPort = strHostPort.substring(0, iColon);
		}
		if (strHostPort.length() == 0)
		{
			throw Malformed(strUrl);
		}
		m_strHost = strHostPort.toLowerCase(Locale.ENGLISH);
		if (strPort == null || strPort.length() == 0)
		{
			m_iPort = "https".equals(m_strProtocol) ? 443 : "http".equals(m_strProtocol) ? 80 : -1;
		}
		else
		{
			try
			{
				m_iPort = Integer.parseInt(strPort);
			}
			catch (NumberFormatException e)
			{
				throw Malformed(strUrl);
			}
			if (m_iPort < 0 || m_iPort > 65535)
			{
				throw Malformed(strUrl);
			}
		}
		m_strPath = (m.group(3).length() == 0) ? "/" : m.group(3);
		m_strQuery = m.group(4);
		m_strFragment = m.group(5);
	}

	/** Resolves strUrl against this URL (RFC 3986, section 5.2). */
	PTHttpUrl Resolve(String strUrl)
	{
		String strRef = (strUrl == null) ? "" : strUrl.trim();
		if (SCHEME_PATTERN.matcher(strRef).matches())
		{
			return new PTHttpUrl(strRef);
		}
		if (strRef.startsWith("//"))
		{
			return new PTHttpUrl(m_strProtocol + ":" + strRef);
		}
		String strBase = GetProtocolAndAuthority();
		if (strRef.length() == 0 || strRef.startsWith("#"))
		{
			return new PTHttpUrl(strBase + m_strPath + (m_strQuery == null ? "" : "?" + m_strQuery) + strRef);
		}
		if (strRef.startsWith("?"))
		{
			return new PTHttpUrl(strBase + m_strPath + strRef);
		}
		int iEnd = Math.min(IndexOrLength(strRef, '?'), IndexOrLength(strRef, '#'));
		String strPath = strRef.startsWith("/") ? strRef.substring(0, iEnd) : GetPath() + strRef.substring(0, iEnd);
		return new PTHttpUrl(strBase + RemoveDotSegments(strPath) + strRef.substring(iEnd));
	}

	private static int IndexOrLength(String s, char c)
	{
		int i = s.indexOf(c);
		return (i < 0) ? s.length() : i;
	}

	private static String RemoveDotSegments(String strPath)
	{
		String[] segments = strPath.split("/", -1);
		StringBuilder sb = new StringBuilder();
		java.util.ArrayList<String> out = new java.util.ArrayList<String>();
		for (int i = 1; i < segments.length; i++)
		{
			String seg = segments[i];
			boolean bLast = (i == segments.length - 1);
			if (seg.equals("."))
			{
				if (bLast)
					out.add("");
			}
			else if (seg.equals(".."))
			{
				if (!out.isEmpty())
					out.remove(out.size() - 1);
				if (bLast)
					out.add("");
			}
			else
			{
				out.add(seg);
			}
		}
		for (String seg : out)
		{
			sb.append('/').append(seg);
		}
		return (sb.length() == 0) ? "/" : sb.toString();
	}

	private static XPMalformedURLException Malformed(String strUrl)
	{
		return new XPMalformedURLException(new MalformedURLException("Not an absolute URL: " + strUrl));
	}

	/** The URL as sent on the wire: no fragment, and characters a URI may not hold %-escaped. */
	URI ToURI()
	{
		String s = GetProtocolAndAuthority() + m_strPath + (m_strQuery == null ? "" : "?" + m_strQuery);
		StringBuilder sb = new StringBuilder(s.length());
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i] & 0xff;
			boolean bEscapeStart = (b == '%') && !(i + 2 < bytes.length && IsHex(bytes[i + 1]) && IsHex(bytes[i + 2]));
			if (b <= 0x20 || b >= 0x7f || "\"<>\\^`{|}".indexOf(b) >= 0 || bEscapeStart)
			{
				sb.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16))).append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
			}
			else
			{
				sb.append((char) b);
			}
		}
		return URI.create(sb.toString());
	}

	private static boolean IsHex(byte b)
	{
		return Character.digit((char) b, 16) >= 0;
	}

	public String GetCanonicalForm()
	{
		return GetProtocolAndAuthority() + m_strPath + (m_strQuery == null ? "" : "?" + m_strQuery)
			+ (m_strFragment == null ? "" : "#" + m_strFragment);
	}

	public String GetProtocol()
	{
		return m_strProtocol;
	}

	public boolean IsSecure()
	{
		return "https".equals(m_strProtocol);
	}

	public String GetAuthority()
	{
		return (m_iPort < 0) ? m_strHost : m_strHost + ":" + m_iPort;
	}

	public String GetAuthorityWithoutPort()
	{
		return m_strHost;
	}

	public int GetPort()
	{
		return m_iPort;
	}

	public String GetProtocolAndAuthority()
	{
		return m_strProtocol + "://" + (m_strUserInfo == null ? "" : m_strUserInfo + "@") + GetAuthority();
	}

	public String GetPath()
	{
		return m_strPath.substring(0, m_strPath.lastIndexOf('/') + 1);
	}

	public String GetFullPath()
	{
		return m_strPath;
	}

	public String GetQueryString()
	{
		return m_strQuery;
	}

	public boolean equals(Object o)
	{
		return (o instanceof IOKUrl) && GetCanonicalForm().equals(((IOKUrl) o).GetCanonicalForm());
	}

	public int hashCode()
	{
		return GetCanonicalForm().hashCode();
	}

	public String toString()
	{
		return GetCanonicalForm();
	}
}
