/*
 * Security-failure subtype of XPContentException, with four constructors passing message and cause
 * to the superclass.
 */
package com.lansadex.remote.prc.content;

public class XPContentSecurityException
extends XPContentException
{
	public XPContentSecurityException()
	{
	}

	public XPContentSecurityException(String message)
	{
		super(message);
	}

	public XPContentSecurityException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public XPContentSecurityException(Throwable cause)
	{
		super(cause);
	}

}
