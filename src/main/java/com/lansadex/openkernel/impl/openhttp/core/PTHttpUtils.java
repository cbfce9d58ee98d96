package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openfoundation.util.XPStringBuilder;

import java.nio.charset.StandardCharsets;

/**
 * Helpers for form bodies and query strings.
 */
public class PTHttpUtils
{
	/**
	 * Appends name=value to a form body or query string, after a '&' when it holds pairs already.
	 * With bEncode, every character but letters and digits is written as %xx (lower-case hex) of
	 * its UTF-8 bytes: a space as %20, '_' as %5f. A null builder starts a new one.
	 */
	public static XPStringBuilder AddHtmlFormArg(XPStringBuilder sb, String strName, String strValue, boolean bEncode)
	{
		if (sb == null)
		{
			sb = new XPStringBuilder();
		}
		else if (sb.GetLength() > 0)
		{
			sb.Append("&");
		}
		sb.Append(bEncode ? Encode(strName) : strName).Append("=").Append(bEncode ? Encode(strValue) : strValue);
		return sb;
	}

	private static String Encode(String s)
	{
		StringBuilder sb = new StringBuilder();
		if (s != null)
		{
			for (byte b : s.getBytes(StandardCharsets.UTF_8))
			{
				int c = b & 0xff;
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				{
					sb.append((char) c);
				}
				else
				{
					sb.append('%').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
				}
			}
		}
		return sb.toString();
	}
}
