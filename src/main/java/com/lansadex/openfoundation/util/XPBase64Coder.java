package com.lansadex.openfoundation.util;

import com.lansadex.openfoundation.extension.Base64Decoder;

import java.util.Base64;

/**
 * Base64 (RFC 4648) for bytes.
 */
public class XPBase64Coder
{
	private XPBase64Coder()
	{
	}

	/**
	 * @return the Base64 text on one line, padded with '=' (no line breaks, unlike
	 *         extension.Base64Encoder, so it fits a header or a cookie)
	 */
	public static String Encode(byte[] bytes)
	{
		return Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * Line breaks and other characters outside the Base64 alphabet are skipped.
	 * 
	 * @throws com.lansadex.openfoundation.io.XPIOException when the text ends in a broken group
	 */
	public static byte[] Decode(String text)
	{
		return new Base64Decoder().decode(text);
	}
}
