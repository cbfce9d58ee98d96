package com.lansadex.openfoundation.util;

/**
 * The object is not in a state that allows the call (IllegalStateException).
 */
public class XPIllegalStateException extends XPException
{
	public XPIllegalStateException()
	{
		super();
	}

	public XPIllegalStateException(String message)
	{
		super(message);
	}
}
