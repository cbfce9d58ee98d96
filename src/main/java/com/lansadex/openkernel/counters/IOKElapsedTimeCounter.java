package com.lansadex.openkernel.counters;

/**
 * A counter of operations and the time they took.
 */
public interface IOKElapsedTimeCounter
{
	/**
	 * Counts one operation that took that many milliseconds.
	 */
	public void catalogElapsedTime(long elapsedMilliseconds);
}
