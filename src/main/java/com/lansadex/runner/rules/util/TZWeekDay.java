/*
 * Holds a mutable day-of-week number paired with a time zone, which defaults to the JVM default
 * zone; the no-argument constructor starts the day at -1.
 */
package com.lansadex.runner.rules.util;

import java.util.TimeZone;

public class TZWeekDay {
	protected int m_dayOfWeek;
	protected TimeZone m_timeZone;
	
	public TZWeekDay() {
		m_dayOfWeek = -1;
		m_timeZone = null;
		m_timeZone = TimeZone.getDefault();
	}
	
	public TZWeekDay(int dayOfWeek) {
		m_dayOfWeek = dayOfWeek;
		m_timeZone = TimeZone.getDefault();
	}
	
	public TZWeekDay(int dayOfWeek,TimeZone tz) {
		m_dayOfWeek = dayOfWeek;
		m_timeZone = tz;
	}
	
	public int getDayOfWeek() {
		return m_dayOfWeek;
	}
	
	public void setDayOfWeek(int newDay) {
		m_dayOfWeek = newDay;
	}
	
	public TimeZone getTimeZone() {
		return m_timeZone;
	}
	
	public void setTimeZone(TimeZone tz) {
		m_timeZone = tz;
	}
}
