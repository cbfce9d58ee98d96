/*
 * Static helpers convert values between the library's XP types and the types the Axis SOAP stub
 * uses. They cover binary containers to and from DataHandler, Calendar to XPDateTime and back, and
 * whole Object arrays element by element. Every converter returns null for null input. The private
 * constructor prevents instances, and calendarClass caches the Class used by the Calendar check,
 * loaded on first use through classForName.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription;

import java.util.Calendar;

public final class DTOConverter
{
  private DTOConverter()
  {
  }

  /**
   * A file-backed container becomes a FileDataSource and a stream-backed one becomes an Axis
   * ManagedMemoryDataSource; either source is then wrapped in a DataHandler.
   */
  public static javax.activation.DataHandler xpBinaryContainerToBinaryContainer(com.lansadex.remote.rat.XPBinaryContainer input)
  {
    if (null == input)
    {
      return null;
    }
    javax.activation.DataHandler output = null;
    String contentType = null;
    contentType = input.getContentType();
    javax.activation.DataSource dataSource = null;
    if (input.isFile())
    {
      dataSource = new javax.activation.FileDataSource(input.retrieveFile().GetUnderlyingObject());
    }
    else
    {
      java.io.InputStream inStream = input.retrieveInputStream().GetUnderlyingObject();
      try
      {
        int maxCached = 1048576;
        boolean readAll = true;
        // With readAll true the stream is read at construction, with maxCached set to 1048576
        // (1024 × 1024) bytes. An IOException is rethrown through XPException.GetInstance.
        dataSource = new org.apache.axis.attachments.ManagedMemoryDataSource(inStream, maxCached, contentType, readAll);
      }
      catch (java.io.IOException ioe)
      {
        throw com.lansadex.openfoundation.util.XPException.GetInstance(ioe);
      }
    }
    output = new javax.activation.DataHandler(dataSource);
    return output;
  }

  public static com.lansadex.remote.rat.XPBinaryContainer binaryContainerToXPBinaryContainer(javax.activation.DataHandler input)
  {
    if (null == input)
    {
      return null;
    }
    com.lansadex.remote.rat.XPBinaryContainer output = null;
    // name stays null, so the container carries only the content type and the stream.
    String name = null;
    String contentType = null;
    contentType = input.getContentType();
    com.lansadex.openfoundation.io.XPInputStream inStream;
    try
    {
      // The DataHandler's stream is wrapped, not read, so the data is consumed later by whoever
      // reads the container.
      inStream = new com.lansadex.openfoundation.io.XPInputStream(input.getInputStream());
    }
    catch (java.io.IOException ioe)
    {
      throw com.lansadex.openfoundation.util.XPException.GetInstance(ioe);
    }
    output = new com.lansadex.remote.rat.XPBinaryContainer(name, contentType, inStream);
    return output;
  }

  public static Object nativeObjectToXPObject(Object input)
  {
    if (null == input)
    {
      return null;
    }
    // isAssignableFrom also matches Calendar subclasses. The Calendar is reduced to its getTime()
    // instant before wrapping, and values of other types pass through unchanged.
    if ((calendarClass == null ? (calendarClass = classForName("java.util.Calendar")) : calendarClass).isAssignableFrom(input.getClass()))
    {
      return new com.lansadex.openfoundation.util.XPDateTime(((Calendar) input).getTime());
    }
    return input;
  }

  public static Object xpObjectToNativeObject(Object input)
  {
    if (null == input)
    {
      return null;
    }
    if (input instanceof com.lansadex.openfoundation.util.XPDateTime)
    {
      // The reverse direction returns GetUnderlyingObject() instead of rebuilding a Calendar.
      return ((com.lansadex.openfoundation.util.XPDateTime) input).GetUnderlyingObject();
    }
    return input;
  }

  public static Object[] nativeObjectArrayToXPObjectArray(Object[] input)
  {
    if (null == input)
    {
      return null;
    }
    // A new array of equal length is filled, leaving the input untouched, and null elements stay
    // null.
    Object[] output = new Object[input.length];
    for (int i = 0; i < input.length; i++)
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
    for (int i = 0; i < input.length; i++)
    {
      output[i] = xpObjectToNativeObject(input[i]);
    }
    return output;
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing class becomes NoClassDefFoundError, an Error, so callers need no checked
      // handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class calendarClass;
}
