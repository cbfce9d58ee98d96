package com.lansadex.openfoundation.util;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;

import java.util.Calendar;

/**
 * A date and time in a time zone, over java.util.Calendar. Fields are the Calendar field
 * numbers (1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 9 AM_PM, 10 HOUR, 11 HOUR_OF_DAY, 12 MINUTE ...),
 * except that months count from 1 (January) to 12, in Get, Set and GetInstance alike.
 */
public class XPCalendar
{
	private final Calendar m_calendar;

	private XPCalendar(Calendar calendar)
	{
		m_calendar = calendar;
	}

	/**
	 * @return the current time in the default time zone and locale
	 */
	public static XPCalendar GetInstance()
	{
		return new XPCalendar(Calendar.getInstance());
	}

	public static XPCalendar GetInstance(XPLocale locale)
	{
		return new XPCalendar(Calendar.getInstance(locale.GetUnderlyingObject()));
	}

	public static XPCalendar GetInstance(XPTimeZone timeZone, XPLocale locale)
	{
		return new XPCalendar(Calendar.getInstance(timeZone.GetUnderlyingObject(), locale.GetUnderlyingObject()));
	}

	/**
	 * @return midnight of the date, in the default time zone
	 * @throws XPIllegalArgumentException when there is no such date (e.g. month 13, 30 February)
	 */
	public static XPCalendar GetInstance(int year, int month, int day)
	{
		return GetInstance(year, month, day, 0, 0);
	}

	/**
	 * @param hour 0 to 23
	 * @throws XPIllegalArgumentException when there is no such date or time
	 */
	public static XPCalendar GetInstance(int year, int month, int day, int hour, int minute)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setLenient(false);
		calendar.set(year, month - 1, day, hour, minute);
		try
		{
			calendar.getTimeInMillis();
		}
		catch (IllegalArgumentException e)
		{
			throw new XPIllegalArgumentException("Not a valid date: " + year + "-" + month + "-" + day + " " + hour + ":" + minute, e);
		}
		calendar.setLenient(true);
		return new XPCalendar(calendar);
	}

	public int Get(int field)
	{
		int value = m_calendar.get(field);
		return field == Calendar.MONTH ? value + 1 : value;
	}

	public void Set(int field, int value)
	{
		m_calendar.set(field, field == Calendar.MONTH ? value - 1 : value);
	}

	/**
	 * Sets the date and the time of day to the minute; seconds stay as they were.
	 * 
	 * @param hour 0 to 23
	 */
	public void Set(int year, int month, int day, int hour, int minute)
	{
		m_calendar.set(year, month - 1, day, hour, minute);
	}

	public XPDateTime GetTime()
	{
		return new XPDateTime(m_calendar.getTime());
	}

	public void SetTime(XPDateTime dateTime)
	{
		m_calendar.setTime(dateTime.GetUnderlyingObject());
	}

	public void SetTimeZone(XPTimeZone timeZone)
	{
		m_calendar.setTimeZone(timeZone.GetUnderlyingObject());
	}

	/**
	 * @return the locale's first day of the week (1 Sunday, 2 Monday ...)
	 */
	public int GetFirstDayOfWeek()
	{
		return m_calendar.getFirstDayOfWeek();
	}

	public Calendar GetUnderlyingObject()
	{
		return m_calendar;
	}
}
