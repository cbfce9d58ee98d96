package com.lansadex.openfoundation.util;

import java.util.Date;

/**
 * A point in time, over java.util.Date.
 */
public class XPDateTime implements Comparable<XPDateTime>
{
	private final Date m_date;

	/**
	 * The current time.
	 */
	public XPDateTime()
	{
		m_date = new Date();
	}

	public XPDateTime(Date date)
	{
		m_date = date;
	}

	/**
	 * @param millis milliseconds since 1970-01-01T00:00:00Z
	 */
	public XPDateTime(long millis)
	{
		m_date = new Date(millis);
	}

	public Date GetUnderlyingObject()
	{
		return m_date;
	}

	public long GetTimeInMilliSeconds()
	{
		return m_date.getTime();
	}

	public boolean Before(XPDateTime other)
	{
		return m_date.before(other.m_date);
	}

	public int compareTo(XPDateTime other)
	{
		return m_date.compareTo(other.m_date);
	}

	public boolean equals(Object o)
	{
		return o instanceof XPDateTime && m_date.equals(((XPDateTime) o).m_date);
	}

	public int hashCode()
	{
		return m_date.hashCode();
	}

	public String toString()
	{
		return m_date.toString();
	}
}
