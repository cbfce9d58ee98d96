package com.lansadex.openfoundation.util;

/**
 * Character tests.
 */
public class XPCharacterUtility
{
	private XPCharacterUtility()
	{
	}

	/**
	 * @return true for '0' to '9' only (no other Unicode digits)
	 */
	public static boolean IsASCIIDecimalDigit(char c)
	{
		return c >= '0' && c <= '9';
	}
}
