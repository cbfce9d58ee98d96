package com.lansadex.openfoundation.reflect;

import com.lansadex.openfoundation.util.XPException;

/**
 * Access to a member or operation is not allowed (IllegalAccessException). Unchecked.
 */
public class XPIllegalAccessException extends XPException
{
	public XPIllegalAccessException(String message)
	{
		super(message);
	}

	public XPIllegalAccessException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
