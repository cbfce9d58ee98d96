package com.lansadex.openfoundation.util;

/**
 * A class could not be found (ClassNotFoundException).
 */
public class XPClassNotFoundException extends XPException
{
	public XPClassNotFoundException(String message)
	{
		super(message);
	}
}
