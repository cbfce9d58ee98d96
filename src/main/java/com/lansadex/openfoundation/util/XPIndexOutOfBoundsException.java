package com.lansadex.openfoundation.util;

/**
 * An index is out of range (IndexOutOfBoundsException).
 */
public class XPIndexOutOfBoundsException extends XPException
{
	public XPIndexOutOfBoundsException(String message)
	{
		super(message);
	}
}
