package com.lansadex.openfoundation.util;

/**
 * A wait ended before it got what it waited for: timed out or interrupted (InterruptedException).
 */
public class XPThreadInterruptedException extends XPException
{
	public XPThreadInterruptedException(String message)
	{
		super(message);
	}

	public XPThreadInterruptedException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
