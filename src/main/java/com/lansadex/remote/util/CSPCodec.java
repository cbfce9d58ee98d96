package com.lansadex.remote.util;

import com.lansadex.remote.util.xp.HttpHeaderCoder;

/**
 * Static-only facade over HttpHeaderCoder; the private constructor blocks instantiation.
 */
public final class CSPCodec {
	private CSPCodec() {
	}

	/**
	 * Encodes a string that will be used in HTTP headers such that it is always
	 * sent and received as ASCII
	 * 
	 * @param input
	 * @return the string to be used in the http header
	 * @see HttpHeaderCoder
	 */
	public static String encode(String input) {
		return HttpHeaderCoder.HeaderEncode(input);
	}
	
	/**
	 * Always returns the six-character %uXXXX form, even for letters and digits, e.g. 'A' gives
	 * %u0041.
	 */
	public static String encode(char input) {
		return HttpHeaderCoder.EncodeChar(input);
	}
	
	public static String decode(String input) {
		return HttpHeaderCoder.HeaderDecode(input);
	}
	
}
