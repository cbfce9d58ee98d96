package com.lansadex.openlog.impl;

/**
 * The OpenLog network transport could not be set up or used.
 */
public class OpenLogException extends Exception
{
	public OpenLogException(String strMessage, Throwable cause)
	{
		super(strMessage, cause);
	}
}
