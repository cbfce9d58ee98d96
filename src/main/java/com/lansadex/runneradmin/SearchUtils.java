package com.lansadex.runneradmin;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUtils {
	
	/**
	 * replaceAll strips one level of escaping, so each % becomes a class matching any character,
	 * including newlines.
	 */
	public static String STAR = "[\\\\w\\\\W\\\\d\\\\D\\\\s\\\\S]*";
	
	public static Hashtable<String, Object[]> filter(String searchPredicate, Hashtable<String, Object[]> resultSet) {
		
		// Same table as the argument, so non-matching keys are removed from the caller's table.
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
		return nonRegex.replaceAll("%", STAR); 
		
	}
	
}
