/*
 * Holds four shared string constants naming attributes for a queue, a lock, an activity-space
 * cache and a cache list.
 */
package com.lansadex.uiinfrastructure.interpreter;

public class InterpreterAttributes
{
	public static final String QUEUEATTRIBUTE = "Queue";
	public static final String LOCKATTRIBUTE = "Lock";
	public static final String SPACEATTRIBUTE = "ASSpaceCache";
	public static final String CACHELISTATTRIBUTE = "CacheList";
}
