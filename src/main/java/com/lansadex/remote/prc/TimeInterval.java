package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPTimeInterval;

public class TimeInterval {
	private XPTimeInterval underlyingObject;

	/**
	 * Shared sentinel wrapping XPTimeInterval.INFINITE. It is detected by identity, and its
	 * setters throw IllegalStateException.
	 */
	public static final TimeInterval INFINITE =	new TimeInterval();

	public TimeInterval(int value, TimeIntervalUnit unit) {
		// UNSET is rejected, so every interval built through this constructor has a real unit.
		if (unit == TimeIntervalUnit.UNSET) {
			throw new IllegalArgumentException(
					"Cannot set unit to TimeIntervalUnit.UNSET.");
		}
		underlyingObject = new XPTimeInterval(value, unit.getUnderlyingObject());
	}

	private TimeInterval() {
		underlyingObject = XPTimeInterval.INFINITE;
	}

	/**
	 * Get the time interval unit.
	 * 
	 * @return The TimeIntervalUnit
	 */
	public TimeIntervalUnit getUnit() {
		return (TimeIntervalUnit) underlyingObject.getUnit().getNativeObject();
	}

	/**
	 * Set the time interval unit. If this is for the INFINITE case, an
	 * exception is thrown.
	 */
	public void setUnit(TimeIntervalUnit unit) {
		// Identity check: only the shared INFINITE object is blocked. Any other XP interval stays
		// mutable.
		if (GetUnderlyingObject() == XPTimeInterval.INFINITE) {
			throw new IllegalStateException(
					"The unit of TimeInterval.INFINITE cannot be modified.");
		}
		underlyingObject.setUnit(unit.getUnderlyingObject());
	}

	/**
	 * Get the time interval value.
	 * 
	 * @return int
	 */
	public int getValue() {
		if (GetUnderlyingObject() == XPTimeInterval.INFINITE) {
			// Infinity is reported as Integer.MAX_VALUE, so it compares as the largest value.
			return Integer.MAX_VALUE;
		}
		return underlyingObject.getValue();
	}

	/**
	 * Set the time interval value. If this is for the
	 * INFINITE case, an exception is thrown.
	 */
	public void setValue(int value) {
		if (GetUnderlyingObject() == XPTimeInterval.INFINITE) {
			throw new IllegalStateException(
					"The value of TimeInterval.INFINITE cannot be modified.");
		}
		underlyingObject.setValue(value);
	}

	static TimeInterval createNativeTimeInterval(Object xpTimeInterval) {
		XPTimeInterval castedXPTimeInterval = (XPTimeInterval) xpTimeInterval;

		// An infinite XP interval (UNSET unit) is mapped back to the shared INFINITE sentinel.
		if (castedXPTimeInterval == XPTimeInterval.INFINITE
				|| castedXPTimeInterval.getUnit().getNativeObject() == TimeIntervalUnit.UNSET) {
			return INFINITE;
		}
		TimeInterval nativeTimeInterval = new TimeInterval(castedXPTimeInterval.getValue(),
		(TimeIntervalUnit) castedXPTimeInterval.getUnit().getNativeObject());

		return nativeTimeInterval;

	}

	Object GetUnderlyingObject() {
		return underlyingObject;
	}


}
