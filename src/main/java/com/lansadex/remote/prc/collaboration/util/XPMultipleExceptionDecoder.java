/*
 * Rebuilds an XPMultipleObjectException from the single encoded message carried by an
 * XPEncodedMultipleException. XPMultipleExceptionHelper.decodeString splits that message into a
 * main message followed by triples of id, exception type name and message. All ids are parsed
 * first so the combined main message can list them. Each type name is then moved onto the client
 * transport package, loaded by reflection, instantiated, translated into an XPException and added
 * under its id.
 */
package com.lansadex.remote.prc.collaboration.util;

import com.lansadex.openfoundation.extension.ReflectionHelper;
import com.lansadex.openfoundation.util.XPArray;
import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPType;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.transport.client.XPEncodedMultipleException;

public class XPMultipleExceptionDecoder
{
	
	
	/**
	 * Also a prefix of both package names below, so a type name already in the client package
	 * matches this one too.
	 */
	private final static String TRANSPORT_PACKAGE_5_1_0 = "com.lansadex.remote.prc.collaboration.transport";
	
	private final static String TRANSPORT_CLIENT_PACKAGE_5_2_0 = "com.lansadex.remote.prc.collaboration.transport.client";
	
	private final static String TRANSPORT_SERVER_PACKAGE_5_2_0 = "com.lansadex.remote.prc.collaboration.transport.server";
	
	/**
	 * Example: seven decoded tokens give a main message and two triples. Six tokens leave five
	 * after the main message, fail the check below and yield an exception with a fixed message and
	 * no entries.
	 */
	public static XPMultipleObjectException decode(XPEncodedMultipleException xeme)
	{
		String[] decodedRaw = XPMultipleExceptionHelper.decodeString(xeme.getMessage());
		
		String mainMessage = decodedRaw[0];
		
		String[] decoded = new String[decodedRaw.length - 1];
		XPArray.Copy(decodedRaw, 1, decoded, 0, decodedRaw.length - 1);
		
		// A count of remaining tokens that is not divisible by three means the triples cannot be
		// aligned, so the decoded messages are dropped.
		if ( (decoded.length % 3) != 0 )
		{
			return new XPMultipleObjectException("Multiple Exceptions occurred. Individual Exceptions unavailable.");
		}
		String[] types = new String[decoded.length / 3];
		String[] messages = new String[decoded.length / 3];
		int[] ids = new int[decoded.length / 3];
		for (int i = 0; i < decoded.length; i += 3)
		{
			ids[i/3] = extractId(decoded[i]);
			types[i/3] = decoded[i + 1];
			messages[i/3] = decoded[i + 2];
		}
		
		
		// Created only after every id is parsed, because the constructor takes the finished main
		// message.
		XPMultipleObjectException rv = new XPMultipleObjectException(formMainMessage(mainMessage, ids));
		
		for (int i = 0; i < decoded.length; i += 3)
		{
			// toAdd is null when the type cannot be instantiated as an Exception; it is still
			// added under its id.
			XPException toAdd = initialiseException(types[i/3], messages[i/3]);
			
			rv.addException(ids[i/3], toAdd);
		}
		
		
		return rv;
	}
	

	/**
	 * Appends each id followed by a comma, then drops the final comma. Ids 4 and 9 give
	 * suppliedMessage + "\r\nFailure Objects: 4, 9", and no ids leave only the heading.
	 */
	private static String formMainMessage(String suppliedMessage, int[] ids)
	{
		XPStringBuilder rv = new XPStringBuilder(suppliedMessage);
		rv.Append("\r\nFailure Objects:");
		for (int i = 0; i < ids.length; i++)
		{
			rv.Append(" " + ids[i] + ",");
		}
		if (ids.length > 0)
			rv.RemoveCharAt(rv.GetLength() - 1);
		return rv.ToString();
	}
	
	/**
	 * Any string XPConvert cannot parse yields 0, so a failed parse looks the same as a real id of
	 * 0.
	 */
	public static int extractId(String idString)
	{
		int rv = 0;
		try
		{
			rv = XPConvert.ToInteger(idString);
		}
		catch (XPFormatException xfe){	}
		return rv;
	}
	
	/**
	 * Returns replacement plus whatever follows the first match of toReplace, dropping any text
	 * before the match. A missing match returns original unchanged, and null stays null.
	 */
	private static String replacePackageName(String original, String toReplace, String replacement)
	{
		if( original == null )
			return null;
		
		int indexOfToReplace = original.indexOf(toReplace);
		
		if( indexOfToReplace < 0 )
			return original;
		
		int cutAtIndex = indexOfToReplace + toReplace.length();
			
		if( cutAtIndex >= original.length())
			return replacement;

		String appendName = original.substring(cutAtIndex);
		
		return replacement + appendName;
		
	}
	
	/**
	 * Server names are mapped to the client package. Names already in the client package are left
	 * alone, because the older prefix also matches them and replacing it would add a second
	 * ".client". Example: transport.FooException becomes transport.client.FooException. A name
	 * that cannot be loaded raises an XPException carrying both the mapped and the original name.
	 */
	private static XPType getTypeWithTransportPackageNameWorkaround(String cause)
	{
		String exceptionTypeName = cause;
		// Exceptions from the server transport package are loaded from the client transport package.
		if( cause.indexOf(TRANSPORT_SERVER_PACKAGE_5_2_0) == 0 )
		{
			exceptionTypeName = replacePackageName(cause, TRANSPORT_SERVER_PACKAGE_5_2_0, TRANSPORT_CLIENT_PACKAGE_5_2_0);
		}
		else if( cause.indexOf(TRANSPORT_CLIENT_PACKAGE_5_2_0) != 0 )
		{
			// Map the 5.1.0 transport package to the client transport package.
			exceptionTypeName = replacePackageName(cause, TRANSPORT_PACKAGE_5_1_0, TRANSPORT_CLIENT_PACKAGE_5_2_0);
			
		}
		XPType rval = null;
		try
		{
			rval = ReflectionHelper.GetType(exceptionTypeName);
		}
		catch(XPClassNotFoundException classNotFound)
		{
			throw XPException.GetInstance("When decoding a MultipleObjectException, failed to load client transport exception named: " + exceptionTypeName + "  based on the WS Collaboration exception type name: " + cause, classNotFound);
		}
		
		return rval;

	}
	
	/**
	 * Returns null when CreateInstance throws an XPException, which is swallowed, or when the
	 * instance is not an Exception. Otherwise the translation policy turns the instance and the
	 * message into the result. A type that cannot be loaded still throws.
	 */
	public static XPException initialiseException(String cause, String message)
	{
		XPType type = getTypeWithTransportPackageNameWorkaround(cause);
		
		Exception transportException = null;
		
		XPException rv = null;
		
		try
		{
			Object exception = type.CreateInstance();
			if (exception instanceof Exception)
				transportException = (Exception) exception;
		}
		catch (XPException ignore)
		{
		}
    
	    if (transportException != null)
	    {
	    	rv = XPProceduralExceptionTranslationPolicy.translate(transportException, message);
	    }    
	    
	    return rv;
	}
	

	
}
