package com.lansadex.uiinfrastructure.common;

/* Holds a time value in milliseconds.
 */
public class TimeContainer {
	
	/**
	 * Set once in the constructor; there is no setter.
	 */
	private long m_timeInMillis;
	
	public TimeContainer(long time) {
		m_timeInMillis = time;
	}
	
	public long GetTime() {return m_timeInMillis;}
}
