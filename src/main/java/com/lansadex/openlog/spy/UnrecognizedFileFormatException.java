/*
 * Checked exception with an optional detail message, passed straight to Exception.
 */
package com.lansadex.openlog.spy;

public class UnrecognizedFileFormatException extends Exception
{
	public UnrecognizedFileFormatException()
	{
		super();
	}
	
	public UnrecognizedFileFormatException( String s )
	{
		super( s );
	}
}
