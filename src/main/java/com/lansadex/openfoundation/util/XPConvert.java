package com.lansadex.openfoundation.util;

import java.io.UnsupportedEncodingException;

/**
 * Conversions between strings and primitive values. Text that is not a number of the wanted
 * kind throws XPFormatException; surrounding white space is allowed.
 */
public class XPConvert
{
	private XPConvert()
	{
	}

	/**
	 * @return the value's text (String.valueOf), or null for null
	 */
	public static String ToString(Object o)
	{
		return o == null ? null : String.valueOf(o);
	}

	/**
	 * A Number gives its int value (a double is truncated); anything else is parsed as text.
	 */
	public static int ToInteger(Object o)
	{
		if (o instanceof Number)
			return ((Number) o).intValue();
		String s = text(o);
		try
		{
			return Integer.parseInt(s);
		}
		catch (NumberFormatException e)
		{
			throw new XPFormatException("Not an integer: " + o, e);
		}
	}

	public static long ToLong(String s)
	{
		try
		{
			return Long.parseLong(text(s));
		}
		catch (NumberFormatException e)
		{
			throw new XPFormatException("Not a long integer: " + s, e);
		}
	}

	public static double ToDouble(Object o)
	{
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		try
		{
			return Double.parseDouble(text(o));
		}
		catch (NumberFormatException e)
		{
			throw new XPFormatException("Not a number: " + o, e);
		}
	}

	public static float ToFloat(String s)
	{
		try
		{
			return Float.parseFloat(text(s));
		}
		catch (NumberFormatException e)
		{
			throw new XPFormatException("Not a number: " + s, e);
		}
	}

	/**
	 * A Boolean gives its value, a number whether it is not zero, null false; text must be "true" or
	 * "false" in any case, else XPFormatException (callers catch it to fall back to a default).
	 */
	public static boolean ToBoolean(Object o)
	{
		if (o == null)
			return false;
		if (o instanceof Boolean)
			return ((Boolean) o).booleanValue();
		if (o instanceof Number)
			return ((Number) o).doubleValue() != 0;
		String s = o.toString().trim();
		if (s.equalsIgnoreCase("true"))
			return true;
		if (s.equalsIgnoreCase("false"))
			return false;
		throw new XPFormatException("Not a boolean: " + o);
	}

	/**
	 * The byte is taken as unsigned: 0xE9 gives '\u00e9'.
	 */
	public static char ToChar(byte b)
	{
		return (char) (b & 0xff);
	}

	public static char ToChar(int i)
	{
		return (char) i;
	}

	/**
	 * @return the character code in hexadecimal, lower case, without leading zeros
	 */
	public static String ToHexString(char c)
	{
		return Integer.toHexString(c);
	}

	public static byte[] ToByteArray(String s, String encoding)
	{
		try
		{
			return s.getBytes(encoding);
		}
		catch (UnsupportedEncodingException e)
		{
			throw XPException.GetInstance(e);
		}
	}

	private static String text(Object o)
	{
		if (o == null)
			throw new XPFormatException("No value to convert");
		return o.toString().trim();
	}
}
