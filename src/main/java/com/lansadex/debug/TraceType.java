/*
 * Numeric trace levels; PTDebug.Trace compares nFlags to each with ==, so combined bits log
 * nothing.
 */
package com.lansadex.debug;

public class TraceType 
{
	public static final int Debug = 0x01;

	public static final int Info = 0x02;

	public static final int Warn = 0x04;

	public static final int Error = 0x08;

	public static final int Fatal = 0x10;

	public static final int Function = 0x20;

	public static final int Performance = 0x40;

	public static final int Action = 0x80;
	
}
