package com.lansadex.uiinfrastructure.web;

import java.util.concurrent.atomic.AtomicLongArray;

/**
 * The performance counters of the UI host, by number (12: requests the Interpreter handles,
 * 4: gateway requests).
 */
public class PerfCounters
{
	private static final int NUM_COUNTERS = 32;

	public static final PerfCounters INSTANCE = new PerfCounters();

	private final AtomicLongArray m_counts = new AtomicLongArray(NUM_COUNTERS);

	private PerfCounters()
	{
	}

	/**
	 * Adds one to a counter.
	 * @throws IndexOutOfBoundsException for a number outside 0..31
	 */
	public void IncrementCounter(int _nCounter)
	{
		m_counts.incrementAndGet(_nCounter);
	}
}
