package com.lansadex.openfoundation.util;

/**
 * An argument is not valid (IllegalArgumentException).
 */
public class XPIllegalArgumentException extends XPException
{
	public XPIllegalArgumentException()
	{
		super();
	}

	public XPIllegalArgumentException(String message)
	{
		super(message);
	}

	public XPIllegalArgumentException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
