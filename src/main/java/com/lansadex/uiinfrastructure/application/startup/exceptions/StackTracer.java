/*
 * Provides static helpers for exceptions. Two methods always throw, one an XPException and one an
 * XPFileNotFoundException, each built from the given message, so they never return normally. The
 * third builds an XPException and returns it unthrown, for the caller to throw or store.
 */
package com.lansadex.uiinfrastructure.application.startup.exceptions;

import com.lansadex.openfoundation.io.XPFileNotFoundException;
import com.lansadex.openfoundation.util.XPException;

public class StackTracer
{
	public static void ThrowNewXPException( String message )
	{
		throw new XPException( message ); 
	}
	
	public static void ThrowNewXPFileNotFoundException( String message )
	{
		throw new XPFileNotFoundException( message );
	}
	
	public static XPException MakeXPException( String message )
	{
		XPException exp = new XPException( message );
		return exp;
	}
}
