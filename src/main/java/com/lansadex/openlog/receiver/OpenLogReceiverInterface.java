package com.lansadex.openlog.receiver;

/**
 * Gets the log messages that reach this process's OpenLog client service.
 */
public interface OpenLogReceiverInterface
{
	public void OnMessageReceived(OpenLogMessage message);
}
