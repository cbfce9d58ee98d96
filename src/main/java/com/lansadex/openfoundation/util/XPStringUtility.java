package com.lansadex.openfoundation.util;

/**
 * Static forms of the java.lang.String methods. Compare and CompareIgnoreCase take null
 * (it sorts before any string); the other methods need a string.
 */
public class XPStringUtility
{
	private XPStringUtility()
	{
	}

	public static int Compare(String s1, String s2)
	{
		if (s1 == null || s2 == null)
			return (s1 == null ? 0 : 1) - (s2 == null ? 0 : 1);
		return s1.compareTo(s2);
	}

	public static int CompareIgnoreCase(String s1, String s2)
	{
		if (s1 == null || s2 == null)
			return Compare(s1, s2);
		return s1.compareToIgnoreCase(s2);
	}

	public static boolean EqualsIgnoreCase(String s1, String s2)
	{
		return s1.equalsIgnoreCase(s2);
	}

	public static String Substring(String s, int start)
	{
		return s.substring(start);
	}

	public static String Substring(String s, int start, int end)
	{
		return s.substring(start, end);
	}

	public static int IndexOf(String s, char c)
	{
		return s.indexOf(c);
	}

	public static int IndexOf(String s, String sub)
	{
		return s.indexOf(sub);
	}

	public static int LastIndexOf(String s, char c)
	{
		return s.lastIndexOf(c);
	}

	public static char CharAt(String s, int index)
	{
		return s.charAt(index);
	}

	public static char[] GetChars(String s)
	{
		return s.toCharArray();
	}

	public static boolean StartsWith(String s, String prefix)
	{
		return s.startsWith(prefix);
	}

	public static boolean EndsWith(String s, String suffix)
	{
		return s.endsWith(suffix);
	}

	/**
	 * @return s with the suffix appended, unless s already ends with it
	 */
	public static String ForceEndsWith(String s, String suffix)
	{
		return s.endsWith(suffix) ? s : s + suffix;
	}

	/**
	 * @return the lower-case string, or null for null
	 */
	public static String ToLowerCase(String s)
	{
		return s == null ? null : s.toLowerCase();
	}

	public static String ToUpperCase(String s)
	{
		return s.toUpperCase();
	}

	public static String Trim(String s)
	{
		return s.trim();
	}
}
