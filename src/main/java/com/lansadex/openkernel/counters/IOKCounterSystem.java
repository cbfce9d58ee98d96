package com.lansadex.openkernel.counters;

/**
 * The performance counters of an application: services that keep timing statistics ask it for
 * their counters by name.
 */
public interface IOKCounterSystem
{
	/**
	 * The counter of that name, made on first use.
	 */
	public IOKElapsedTimeCounter getElapsedTimeCounter(String name);
}
