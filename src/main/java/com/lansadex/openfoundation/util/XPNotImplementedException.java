package com.lansadex.openfoundation.util;

/**
 * The operation is not implemented (UnsupportedOperationException).
 */
public class XPNotImplementedException extends XPException
{
	public XPNotImplementedException(String message)
	{
		super(message);
	}
}
