/*
 * Unwraps wrapper objects into plain Java values: XPInteger becomes an Integer, XPFloat a Float,
 * and the date-time, hashtable, file and input-stream wrappers give their underlying object. Each
 * wrapper's Class is loaded by name on first use and kept in a static field for later calls.
 */
package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;

public class XP2NativeConverter 
{
	/**
	 * Null until Convert first needs this class, then set from loadClass and reused.
	 */
	static Class xpIntegerClass = null;
	static Class xpFloatClass = null;
	static Class xpDateTimeClass = null;
	static Class xpHashtableClass = null;
	static Class xpFileClass = null;
	static Class xpInputStreamClass = null;
	
	
	/**
	 * Matching uses getClass().equals, so only the exact wrapper classes convert; a subclass
	 * instance, like any other object, is returned unchanged. The checks run in order and the
	 * first match wins.
	 */
	public static Object Convert(Object input)
	{
		//if it's null, no conversion should happen
		if(input == null)
		{
			return null;
		}
		
		//as more original classes that change class type depending on 
		//passed in input are wrapped, they need to be added here
		if(input.getClass().equals( (xpIntegerClass == null) ? xpIntegerClass = loadClass("com.lansadex.openfoundation.extension.XPInteger") : xpIntegerClass))
		{
			return new Integer(((XPInteger)input).IntValue());
		}
		else if(input.getClass().equals( (xpFloatClass == null) ? xpFloatClass = loadClass("com.lansadex.openfoundation.extension.XPFloat") : xpFloatClass))
		{
			return new Float(((XPFloat)input).FloatValue());
		}
		else if(input.getClass().equals( (xpDateTimeClass == null) ? xpDateTimeClass = loadClass("com.lansadex.openfoundation.util.XPDateTime") : xpDateTimeClass))
		{
			return ((XPDateTime)input).GetUnderlyingObject();
		}
		else if(input.getClass().equals( (xpHashtableClass == null) ? xpHashtableClass = loadClass("com.lansadex.openfoundation.util.XPHashtable") : xpHashtableClass))
		{
			return ((XPHashtable)input).GetUnderlyingObject();
		}
		else if(input.getClass().equals( (xpFileClass == null) ? xpFileClass = loadClass("com.lansadex.openfoundation.io.XPFile") : xpFileClass))
		{
			return ((XPFile)input).GetUnderlyingObject();
		}
		else if(input.getClass().equals( (xpInputStreamClass == null) ? xpInputStreamClass = loadClass("com.lansadex.openfoundation.io.XPInputStream") : xpInputStreamClass))
		{
			return ((XPInputStream)input).GetUnderlyingObject();
		}
		else
		{
			return input;
		}
	}
	
	
	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so Convert declares no checked
	 * exception.
	 */
	static Class loadClass(String className) 
	{
		try 
		{
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
