package com.lansadex.openfoundation.util;

import java.util.StringTokenizer;

/**
 * Splits a string into tokens, over java.util.StringTokenizer. Every character of the
 * delimiter string is a delimiter; the default ones are white space.
 */
public class XPStringTokenizer
{
	private final StringTokenizer m_tokenizer;

	public XPStringTokenizer(String s)
	{
		m_tokenizer = new StringTokenizer(s);
	}

	public XPStringTokenizer(String s, String delimiters)
	{
		m_tokenizer = new StringTokenizer(s, delimiters);
	}

	/**
	 * @param returnDelimiters true to return each delimiter as a token of its own
	 */
	public XPStringTokenizer(String s, String delimiters, boolean returnDelimiters)
	{
		m_tokenizer = new StringTokenizer(s, delimiters, returnDelimiters);
	}

	public boolean HasMoreTokens()
	{
		return m_tokenizer.hasMoreTokens();
	}

	public boolean HasMoreElements()
	{
		return m_tokenizer.hasMoreTokens();
	}

	/**
	 * @throws java.util.NoSuchElementException when there is none left
	 */
	public String GetNextToken()
	{
		return m_tokenizer.nextToken();
	}

	public String GetNextElement()
	{
		return m_tokenizer.nextToken();
	}

	/**
	 * @return the number of tokens not yet read
	 */
	public int GetTokenCount()
	{
		return m_tokenizer.countTokens();
	}
}
