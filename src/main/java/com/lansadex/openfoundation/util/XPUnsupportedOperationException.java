package com.lansadex.openfoundation.util;

/**
 * The operation is not supported (UnsupportedOperationException).
 */
public class XPUnsupportedOperationException extends XPException
{
	public XPUnsupportedOperationException()
	{
		super();
	}
}
