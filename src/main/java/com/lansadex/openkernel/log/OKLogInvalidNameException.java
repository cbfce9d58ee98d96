package com.lansadex.openkernel.log;

/**
 * Thrown by the log service for an application or component name it cannot use: an empty name,
 * or one holding a line break.
 */
public class OKLogInvalidNameException extends RuntimeException
{
	public OKLogInvalidNameException(String strMessage)
	{
		super(strMessage);
	}

	public String GetMessage()
	{
		return getMessage();
	}
}
