/*
 * Content exception for security failures, with four constructors each passing its arguments to
 * ContentException.
 */
package com.lansadex.remote.prc.content;

@SuppressWarnings("serial")
public class ContentSecurityException extends ContentException {

	public ContentSecurityException()
	{
	}

	public ContentSecurityException(String message)
	{
		super(message);
	}

	public ContentSecurityException(Throwable cause)
	{
		super(cause);
	}

	public ContentSecurityException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
