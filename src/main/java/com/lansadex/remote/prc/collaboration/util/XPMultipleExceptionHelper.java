/*
 * Escapes and splits the token strings of encoded multiple-exception messages: '|' is the escape
 * character, a doubled '|' stands for a literal one, and "|#" separates tokens.
 */
package com.lansadex.remote.prc.collaboration.util;

import com.lansadex.openfoundation.util.XPArray;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringUtility;

public class XPMultipleExceptionHelper
{
	public static final char ESCAPE = '|';
	public static final char BOUNDARY = '#';
	public static final int INITIAL_ENCODE_ADD_SIZE = 3;
	public static final int ADD_ENCODE_RESIZE_FACTOR = 3;
	
	/**
	 * Doubles every '|', so "a|b" becomes "a||b". Working from the end, each escape shifts the
	 * tail right inside the fixed-length array, pushing the last character off into addedChars.
	 * Those characters are reversed and appended to restore the end of the string.
	 */
	public static String encodeString(String input)
	{
		char[] msgChars = XPStringUtility.GetChars(input);
		char[] addedChars = new char[INITIAL_ENCODE_ADD_SIZE];
		int added = 0;
		for (int i = msgChars.length - 1; i >= 0; i--)
		{
			if (msgChars[i] == ESCAPE)
			{
				addedChars[added] = msgChars[ msgChars.length - 1];
				XPArray.Copy(msgChars, i, msgChars, i + 1, msgChars.length - i - 1);
				msgChars[i] = ESCAPE; 
				added++;
				if (added == addedChars.length)
				{
					addedChars = increaseSize(addedChars);
				}
			}
		}
		
		reverse(addedChars, added);
		String origStr = new String(msgChars);
		String addedStr = new String( addedChars, 0, added);
		
		return origStr + addedStr;
	}
	
	public static String getDelimter()
	{
		return "|#";
	}
	
	/**
	 * Splits on "|#" and collapses "||" to '|' in place, shortening strLen. After a collapse the
	 * loop skips the next character, so "||#" stays a literal "|#". Example: "a|#b||c" gives {"a",
	 * "b|c"}, and a trailing "|#" adds an empty last token.
	 */
	public static String[] decodeString(String input)
	{
		XPArrayList tokens = new XPArrayList();
		char [] inputChars = XPStringUtility.GetChars(input);
		int lastCut = 0;
		int strLen = input.length();
		for (int i = 0 ;i < strLen; i++)
		{
			
			if (inputChars[i] == ESCAPE)
			{
				if (i + 1 < inputChars.length)
				{
					if (inputChars[i+ 1] == ESCAPE)
					{
						XPArray.Copy(inputChars, i + 1, inputChars, i, strLen - i - 1);
						strLen--;
						
					}
					else if(inputChars[i+ 1] == BOUNDARY)
					{
						String toAdd = new String(inputChars, lastCut, i - lastCut);
						tokens.Add(toAdd); 
						i++;
						lastCut = i + 1;
					}
				}
			}
		}
		if (strLen >= lastCut)
		{
			String toAdd = new String(inputChars, lastCut, strLen - lastCut);
			tokens.Add(toAdd); 
		}
		
		String[] rv = new String[tokens.GetSize()];
		tokens.ToArray(rv);
		return rv;
	}
	
	private static char[] increaseSize(char[] source)
	{
		char[] rv = new char[ source.length * ADD_ENCODE_RESIZE_FACTOR];
		XPArray.Copy(source, 0, rv, 0, source.length );
		return rv;
	}
	
	/**
	 * Reverses the first length elements in place; lengths 0 and 1 leave the array untouched.
	 */
	private static void reverse(char [] source, int length)
	{
		int n = length - 1;
		for (int j = (n - 1) >> 1; j >= 0; j--)
		{
			char temp = source[j]; 
			source[j] = source[n - j]; 
			source[n - j] = temp;
		}
	}
	
}
