package com.lansadex.openfoundation.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular expressions (java.util.regex syntax).
 */
public class XPRegex
{
	private XPRegex()
	{
	}

	/**
	 * @return the first match of the pattern in the input; a failed match (index 0, length 0)
	 *         when there is none
	 */
	public static XPMatch Match(String input, String pattern)
	{
		Matcher m = Pattern.compile(pattern).matcher(input);
		if (m.find())
			return new XPMatch(m.start(), m.group());
		return new XPMatch(0, "");
	}

	/**
	 * @return every match, in order; an empty array when there is none
	 */
	public static XPMatch[] Matches(String input, String pattern)
	{
		Matcher m = Pattern.compile(pattern).matcher(input);
		ArrayList matches = new ArrayList();
		while (m.find())
			matches.add(new XPMatch(m.start(), m.group()));
		return (XPMatch[]) matches.toArray(new XPMatch[matches.size()]);
	}
}
