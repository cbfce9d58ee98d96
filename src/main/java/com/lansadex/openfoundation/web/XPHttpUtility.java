package com.lansadex.openfoundation.web;

import com.lansadex.openfoundation.io.XPIOException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * HTML and URL encoding of text.
 */
public class XPHttpUtility
{
	/**
	 * Escapes the characters that HTML gives a meaning: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
	 * @return the escaped text; null for null
	 */
	public static String HtmlEncode(String s)
	{
		if (null == s)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Turns the named entities lt, gt, amp, quot, apos and numeric ones (&#39; &#x27;) back into
	 * characters; anything else is left as it is.
	 * @return the decoded text; null for null
	 */
	public static String HtmlDecode(String s)
	{
		if (null == s || s.indexOf('&') < 0)
		{
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		int i = 0;
		while (i < s.length())
		{
			char c = s.charAt(i);
			int nEnd = (c == '&') ? s.indexOf(';', i) : -1;
			String strChar = (nEnd > i + 1) ? DecodeEntity(s.substring(i + 1, nEnd)) : null;
			if (null == strChar)
			{
				sb.append(c);
				i++;
			}
			else
			{
				sb.append(strChar);
				i = nEnd + 1;
			}
		}
		return sb.toString();
	}

	private static String DecodeEntity(String strEntity)
	{
		if (strEntity.equals("lt")) return "<";
		if (strEntity.equals("gt")) return ">";
		if (strEntity.equals("amp")) return "&";
		if (strEntity.equals("quot")) return "\"";
		if (strEntity.equals("apos")) return "'";
		if (strEntity.length() > 1 && strEntity.charAt(0) == '#')
		{
			try
			{
				int nCode = (strEntity.charAt(1) == 'x' || strEntity.charAt(1) == 'X')
					? Integer.parseInt(strEntity.substring(2), 16)
					: Integer.parseInt(strEntity.substring(1));
				return new String(Character.toChars(nCode));
			}
			catch (IllegalArgumentException e)
			{
				// Not a number or not a code point: the text is kept as it is.
				return null;
			}
		}
		return null;
	}

	/**
	 * Encodes text for a URL's query string ("a b&c" becomes "a+b%26c") in the given encoding.
	 * @return the encoded text; null for null
	 */
	public static String UrlEncode(String s, String strEncoding)
	{
		if (null == s)
		{
			return null;
		}
		try
		{
			return URLEncoder.encode(s, strEncoding);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new XPIOException(e);
		}
	}

	/**
	 * Reverses UrlEncode: "+" becomes a space and %XX sequences the bytes they stand for.
	 */
	public static String UrlDecode(String s, String strEncoding)
	{
		if (null == s)
		{
			return null;
		}
		try
		{
			return URLDecoder.decode(s, strEncoding);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new XPIOException(e);
		}
	}
}
