package com.lansadex.openfoundation.util;

/**
 * Builds a string, over java.lang.StringBuilder. Positions follow StringBuilder: Remove,
 * Replace and Substring take a start and an end index (the end is not included).
 */
public class XPStringBuilder
{
	private final StringBuilder m_sb;

	public XPStringBuilder()
	{
		m_sb = new StringBuilder();
	}

	public XPStringBuilder(String s)
	{
		m_sb = new StringBuilder(s);
	}

	public XPStringBuilder(int capacity)
	{
		m_sb = new StringBuilder(capacity);
	}

	/**
	 * Appends the text of any value (String.valueOf), so null appends "null".
	 * @return this builder
	 */
	public XPStringBuilder Append(Object o)
	{
		m_sb.append(o);
		return this;
	}

	public void Insert(int index, char c)
	{
		m_sb.insert(index, c);
	}

	public char CharAt(int index)
	{
		return m_sb.charAt(index);
	}

	public int GetLength()
	{
		return m_sb.length();
	}

	public void SetLength(int length)
	{
		m_sb.setLength(length);
	}

	public void EnsureCapacity(int capacity)
	{
		m_sb.ensureCapacity(capacity);
	}

	/**
	 * Removes the characters from start up to end; an end past the length stops at the length.
	 */
	public void Remove(int start, int end)
	{
		m_sb.delete(start, end);
	}

	public void RemoveCharAt(int index)
	{
		m_sb.deleteCharAt(index);
	}

	public void Replace(int start, int end, String s)
	{
		m_sb.replace(start, end, s);
	}

	public String Substring(int start, int end)
	{
		return m_sb.substring(start, end);
	}

	public String ToString()
	{
		return m_sb.toString();
	}

	public String toString()
	{
		return m_sb.toString();
	}
}
