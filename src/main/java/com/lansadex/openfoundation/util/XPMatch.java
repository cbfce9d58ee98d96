package com.lansadex.openfoundation.util;

/**
 * One match of a regular expression: where it starts, its length and its text. A failed
 * match has index 0, length 0 and empty text.
 */
public class XPMatch
{
	private final int m_index;
	private final String m_value;

	XPMatch(int index, String value)
	{
		m_index = index;
		m_value = value;
	}

	public int GetIndex()
	{
		return m_index;
	}

	public int GetLength()
	{
		return m_value.length();
	}

	public String GetValue()
	{
		return m_value;
	}

	public String ToString()
	{
		return m_value;
	}

	public String toString()
	{
		return m_value;
	}
}
