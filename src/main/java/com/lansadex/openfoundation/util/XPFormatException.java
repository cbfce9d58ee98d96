package com.lansadex.openfoundation.util;

/**
 * Text is not in the expected format, e.g. not a number (NumberFormatException).
 */
public class XPFormatException extends XPException
{
	public XPFormatException(String message)
	{
		super(message);
	}

	public XPFormatException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
