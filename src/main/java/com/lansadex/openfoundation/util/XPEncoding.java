package com.lansadex.openfoundation.util;

import com.lansadex.openfoundation.extension.XPStringConstructor;

import java.io.UnsupportedEncodingException;

/**
 * Text to bytes and back in a named character set ("UTF-8", "UTF-16LE" ...).
 * An unknown character set throws XPException.
 */
public class XPEncoding
{
	private XPEncoding()
	{
	}

	public static String GetString(byte[] bytes, String encoding)
	{
		try
		{
			return XPStringConstructor.ConstructString(bytes, encoding);
		}
		catch (UnsupportedEncodingException e)
		{
			throw XPException.GetInstance(e);
		}
	}

	public static byte[] GetBytes(String s, String encoding)
	{
		try
		{
			return XPStringConstructor.GetBytes(s, encoding);
		}
		catch (UnsupportedEncodingException e)
		{
			throw XPException.GetInstance(e);
		}
	}
}
