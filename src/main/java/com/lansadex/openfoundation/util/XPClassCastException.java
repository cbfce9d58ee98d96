package com.lansadex.openfoundation.util;

/**
 * A value is not of the expected type (ClassCastException).
 */
public class XPClassCastException extends XPException
{
	public XPClassCastException(String message)
	{
		super(message);
	}

	public XPClassCastException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
