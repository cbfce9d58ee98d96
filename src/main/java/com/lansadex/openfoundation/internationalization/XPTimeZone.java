package com.lansadex.openfoundation.internationalization;

import com.lansadex.openfoundation.util.XPDateTime;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A time zone, over a java.util.TimeZone.
 */
public class XPTimeZone
{
	private final TimeZone m_timeZone;

	public XPTimeZone(TimeZone timeZone)
	{
		m_timeZone = timeZone;
	}

	/**
	 * @return the time zone of this machine
	 */
	public static XPTimeZone GetCurrentTimeZone()
	{
		return new XPTimeZone(TimeZone.getDefault());
	}

	public TimeZone GetUnderlyingObject()
	{
		return m_timeZone;
	}

	/**
	 * @return the zone's ID, e.g. "America/Los_Angeles"
	 */
	public String GetTZName()
	{
		return m_timeZone.getID();
	}

	/**
	 * @return the English long name of the zone's standard time, e.g. "Pacific Standard Time"
	 */
	public String GetStandardName()
	{
		return m_timeZone.getDisplayName(false, TimeZone.LONG, Locale.ENGLISH);
	}

	/**
	 * @return the offset from UTC in milliseconds at that moment, daylight saving included
	 */
	public long GetUtcOffset(XPDateTime dateTime)
	{
		return m_timeZone.getOffset(dateTime.GetTimeInMilliSeconds());
	}
}
