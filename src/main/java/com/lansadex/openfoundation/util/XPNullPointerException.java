package com.lansadex.openfoundation.util;

/**
 * A required value is null (NullPointerException).
 */
public class XPNullPointerException extends XPException
{
	public XPNullPointerException(String message)
	{
		super(message);
	}
}
