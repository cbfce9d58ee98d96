/*
 * Converts values between the Axis SOAP layer and the XP types: binary containers to and from
 * activation DataHandlers, Calendar values to XPDateTime and back, and Object arrays element by
 * element. Every method is static and returns null for null input, and values that are not
 * recognised pass through unchanged. I/O failures surface as XPException rather than as checked
 * exceptions. The Calendar class used for type tests is loaded once and cached in a static field.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

 public final class DTOConverter
 {
 	private DTOConverter()
 	{
 	}
 	public static DataHandler xpBinaryContainerToBinaryContainer(XPBinaryContainer input)
 	{
 		if (null == input)
 		{
 			return null;
 		}
 		DataHandler output = null;
 		String contentType = input.getContentType();
 		DataSource dataSource = null;
 		if (input.isFile())
 		{
 			 // File-backed containers are wrapped as a FileDataSource over the underlying file, so
 			 // the data is read from disk when the handler is consumed.
 			 dataSource = new FileDataSource(input.retrieveFile().GetUnderlyingObject());
 		}
 		else
 		{
 			XPInputStream xpInStream = input.retrieveInputStream();
 			InputStream inStream = xpInStream.GetUnderlyingObject();
 			try
 	  		  {
 				// caches up to 1 MB in memory, reading the whole stream
 				dataSource = new ManagedMemoryDataSource(inStream, 1024 * 1024, contentType, true);
 	  		  }
 	        catch (IOException e)
 	        {
 	          // XPException.GetInstance wraps the IOException, so the method needs no throws
 	          // clause.
 	          throw XPException.GetInstance(e);
 	        }
 	      }
 		output = new DataHandler(dataSource);
 		return output;
 	  }
 	public static XPBinaryContainer binaryContainerToXPBinaryContainer(DataHandler input)
 	{
 		if (null == input)
 		{
 			return null;
 		}
 		XPBinaryContainer output = null;
 		// The handler supplies no name, so the resulting container is unnamed and receives the
 		// stream opened by getInputStream.
 		String name = null;
 		String contentType = input.getContentType();
 		XPInputStream inStream;
 		try
 		{
 			inStream = new XPInputStream(input.getInputStream());
 		}
 		  catch (IOException e)
  		  {
  	        throw XPException.GetInstance(e);
  		  }
 		output = new XPBinaryContainer(name, contentType, inStream);
 		return output;
 	  }
 	public static Object nativeObjectToXPObject(Object input)
 	{
 		if (null == input)
 		{
 			return null;
 		}
 		if (calendarClass == null)
 		{
 			calendarClass = classForName("java.util.Calendar");
 		}
 		
 		Class cls = input.getClass();
 		// isAssignableFrom also matches subclasses, so a GregorianCalendar becomes an XPDateTime
 		// built from its Date, while a String or an Integer is returned as is.
 		if (calendarClass.isAssignableFrom(cls))
 		{
 			return new XPDateTime(((Calendar)input).getTime());
 		}
 		return input;
 	  }
 	public static Object xpObjectToNativeObject(Object input)
 	{
 		if (null == input)
 		{
 			return null;
 		}
 		if (input instanceof XPDateTime)
 		{
 			return ((XPDateTime)input).GetUnderlyingObject();
 		}
 		return input;
 	  }
 	public static Object[] nativeObjectArrayToXPObjectArray(Object[] input)
 	{
 		if (null == input)
 		{
 			return null;
 		}
 		// A new array of the same length is filled, leaving the input untouched, and null elements
 		// stay null.
 		Object[] output = new Object[input.length];
 		for (int i=0; i<input.length; ++i)
 		{
 			output[i] = nativeObjectToXPObject(input[i]);
 		}
 		return output;
 	  }
 	public static Object[] xpObjectArrayToNativeObjectArray(Object[] input)
 	{
 		if (null == input)
 		{
 			return null;
 		}
 		Object[] output = new Object[input.length];
 		for (int i=0; i<input.length; ++i)
 		{
 			output[i] = xpObjectToNativeObject(input[i]);
 		}
 		return output;
 	  }
 	/** XPort DateTime type mapping */
     static Class calendarClass;
     /**
      * this is a utility method for classloading on a class in the bootstrap code
      * @param clazz name of class
      * @return the class
      */
     static Class classForName (String clazz)
     {
       Class cls = null;
       try {
         cls = Class.forName(clazz);
       } catch (ClassNotFoundException e) {
         // Turns the checked lookup failure into an Error, so callers need no throws clause.
         throw new NoClassDefFoundError(e.getMessage());
       }
       return cls;
     }
 }
