package com.lansadex.openfoundation.extension;

import java.io.UnsupportedEncodingException;

/**
 *  Provides Java Converter for converting byte arrays to Strings using an 
 *  encoding.
 */
public class XPStringConstructor
{

	//suppressed default constructor since no need to construct an XPStringConstructor
	private XPStringConstructor()
	{
		super();
	}

	public static String ConstructString(byte[] bytes, String encoding) throws UnsupportedEncodingException
	{
		// An unknown encoding name throws UnsupportedEncodingException, and a null byte array
		// throws NullPointerException.
		return new String(bytes, encoding);
	}

	public static byte[] GetBytes(String input, String encoding) throws UnsupportedEncodingException
	{
		// The encoding is looked up by charset name, and an unknown name throws
		// UnsupportedEncodingException.
		return input.getBytes(encoding);
	}
	
}
