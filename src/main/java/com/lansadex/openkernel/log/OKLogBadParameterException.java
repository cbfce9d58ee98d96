package com.lansadex.openkernel.log;

/**
 * Thrown by the log service for a missing (null) parameter.
 */
public class OKLogBadParameterException extends RuntimeException
{
	public OKLogBadParameterException(String strMessage)
	{
		super(strMessage);
	}

	public String GetMessage()
	{
		return getMessage();
	}
}
