/*
 * Turns %-wildcard search text into a regular expression, and keeps only the table entries whose
 * keys fully match a given pattern.
 */
package com.lansadex.runneradmin;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUtils {
	
	/**
	 * convertToRegex strips one level of escaping, so each % becomes a class matching any
	 * character, including newlines.
	 */
	public static String STAR = "[\\\\w\\\\W\\\\d\\\\D\\\\s\\\\S]*";
	
	public static Hashtable<String, Object[]> filter(String searchPredicate, Hashtable<String, Object[]> resultSet) {
		
		// This shares the caller's table, so non-matching keys are removed from resultSet itself,
		// and that same table is returned.
		Hashtable<String, Object[]> _resultSet = resultSet;
		for (Enumeration allKeys = resultSet.keys(); allKeys.hasMoreElements();) {
			String currentKey = (String)allKeys.nextElement();
			Pattern p = Pattern.compile(searchPredicate);
			Matcher m = p.matcher(currentKey);
			if (!m.matches())
				_resultSet.remove(currentKey);				
		}
		return _resultSet;		
	}

	public static String convertToRegex(String nonRegex) {
		// A limit of -1 keeps trailing empty parts, so "ab%" gives ["ab", ""] and the regex still
		// ends with the wildcard.
		String[] parts = nonRegex.split("%", -1);
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				regex.append(STAR.replace("\\\\", "\\"));
			regex.append(Pattern.quote(parts[i]));
		}
		return regex.toString(); 
		
	}
	
}
