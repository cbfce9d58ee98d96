package com.lansadex.openkernel.log.synchronous;

/**
 * A log message as a synchronous receiver gets it. Every field is text.
 */
public interface IOKLogSynchMessage
{
	public String GetServer();

	public String GetDate();

	public String GetTime();

	public String GetLevel();

	public String GetComponent();

	public String GetThreadName();

	public String GetLocation();

	public String GetMessage();
}
