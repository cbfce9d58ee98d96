package com.lansadex.uiinfrastructure.statichelpers;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPRequest;
import com.lansadex.uiinfrastructure.login.LoginHelper;

/**
 * URL and header helpers of the request path.
 */
public class HttpUtils
{
	/**
	 * Query arguments that act once, on the request that carries them (log in, log out, clear the
	 * session ...). GetNormalizedURL drops them, so that a URL kept to return to later does not
	 * repeat the act.
	 */
	private static final String[] ONE_TIME_ARGUMENTS = {
		LoginHelper.PARAM_LOGIN,
		LoginHelper.PARAM_DOLOGOUT,
		LoginHelper.PARAM_SSOLOGOUT,
		LoginHelper.PARAM_DONT_LOGIN_JUST_REDIRECT,
		"clearsession"
	};

	private HttpUtils()
	{
	}

	/**
	 * @return the request URL with its query string, as "http://host/portal/server.pt?space=Opener"
	 */
	public static String GetRequestFullURL(IXPRequest _request)
	{
		String strURL = _request.GetRequestURL();
		String strQuery = _request.GetQueryString();
		if (null != strQuery && strQuery.length() > 0)
		{
			strURL = strURL + "?" + strQuery;
		}
		return strURL;
	}

	/**
	 * Drops the one-time arguments (login, doLogout, in_hi_ssologout, dljr, clearsession) from the
	 * query string of a URL; "a?login=1&space=X" gives "a?space=X", and "a?login" gives "a".
	 */
	public static String GetNormalizedURL(String _strURL)
	{
		if (null == _strURL)
			return null;
		int nQuery = _strURL.indexOf('?');
		if (-1 == nQuery)
			return _strURL;
		XPStringBuilder sb = new XPStringBuilder(_strURL.length());
		sb.Append(_strURL.substring(0, nQuery));
		String[] pairs = _strURL.substring(nQuery + 1).split("&");
		char cSeparator = '?';
		for (int i = 0; i < pairs.length; i++)
		{
			if (pairs[i].length() == 0 || IsOneTimeArgument(pairs[i]))
				continue;
			sb.Append(cSeparator).Append(pairs[i]);
			cSeparator = '&';
		}
		return sb.ToString();
	}

	private static boolean IsOneTimeArgument(String _strPair)
	{
		int nEquals = _strPair.indexOf('=');
		String strName = (-1 == nEquals) ? _strPair : _strPair.substring(0, nEquals);
		for (int i = 0; i < ONE_TIME_ARGUMENTS.length; i++)
		{
			if (ONE_TIME_ARGUMENTS[i].equalsIgnoreCase(strName))
				return true;
		}
		return false;
	}

	/**
	 * Percent-encodes the characters that could break out of an attribute or a script when the
	 * URL is written into a page (&lt; &gt; " ' { } \ and white space); the URL stays usable.
	 */
	public static String GetSafeURL(String _strURL)
	{
		if (null == _strURL)
			return null;
		XPStringBuilder sb = new XPStringBuilder(_strURL.length());
		for (int i = 0; i < _strURL.length(); i++)
		{
			char c = _strURL.charAt(i);
			switch (c)
			{
				case '<':
				case '>':
				case '"':
				case '\'':
				case '{':
				case '}':
				case '\\':
				case ' ':
				case '\t':
				case '\r':
				case '\n':
					sb.Append('%').Append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.Append(Character.toUpperCase(Character.forDigit(c & 0xF, 16)));
					break;
				default:
					sb.Append(c);
			}
		}
		return sb.ToString();
	}

	/**
	 * @return true when the URL is an http or https address on the request's own host, the only
	 *         place that a URL taken from a request (a redirect, a back link) may send the browser
	 */
	public static boolean IsURLOnRequestHost(IXPRequest _request, String _strURL)
	{
		try
		{
			URI uri = new URI(GetSafeURL(_strURL));
			return null == uri.getRawUserInfo() && null != uri.getHost() && uri.getHost().equalsIgnoreCase(_request.GetServerName())
				&& ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}

	/**
	 * @return the request's headers, one "Name: value" line each, as they came; "" when the
	 *         request does not carry them
	 */
	public static String GetRawHeaders(IXPRequest _request)
	{
		if (!(_request instanceof XPRequest))
			return "";
		HttpServletRequest request = ((XPRequest) _request).GetUnderlyingObject();
		if (null == request)
			return "";
		XPStringBuilder sb = new XPStringBuilder();
		for (Enumeration names = request.getHeaderNames(); null != names && names.hasMoreElements();)
		{
			String strName = (String) names.nextElement();
			for (Enumeration values = request.getHeaders(strName); values.hasMoreElements();)
			{
				sb.Append(strName).Append(": ").Append((String) values.nextElement()).Append("\r\n");
			}
		}
		return sb.ToString();
	}
}
