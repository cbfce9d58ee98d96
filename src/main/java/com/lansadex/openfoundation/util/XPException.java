package com.lansadex.openfoundation.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Root of the XP exceptions. Unchecked; keeps the exception it wraps as its cause.
 */
public class XPException extends RuntimeException
{
	public XPException()
	{
		super();
	}

	public XPException(String message)
	{
		super(message);
	}

	public XPException(Throwable cause)
	{
		super(cause);
	}

	public XPException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Wraps any exception in an XPException. An XPException is returned as it is.
	 */
	public static XPException GetInstance(Throwable t)
	{
		if (t instanceof XPException)
		{
			return (XPException) t;
		}
		return new XPException(t);
	}

	public static XPException GetInstance(String message, Throwable t)
	{
		return new XPException(message, t);
	}

	/**
	 * @return the exception's stack trace as text, causes included
	 */
	public static String ExceptionToString(Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	public String GetMessage()
	{
		return getMessage();
	}

	/**
	 * @return the wrapped exception, or null
	 */
	public Throwable GetInnerException()
	{
		return getCause();
	}

	public String GetStackTrace()
	{
		return ExceptionToString(this);
	}

	public void PrintStackTrace()
	{
		printStackTrace();
	}
}
