/*
 * XPException subtype for content errors, with four constructors passing message and cause to
 * XPException.
 */
package com.lansadex.remote.prc.content;

import com.lansadex.openfoundation.util.XPException;

@SuppressWarnings("serial")
public class XPContentException extends XPException
{
	public XPContentException()
	{
	}

	public XPContentException(String message)
	{
		super(message);
	}

	public XPContentException(Throwable cause)
	{
		super(cause);
	}

	public XPContentException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
