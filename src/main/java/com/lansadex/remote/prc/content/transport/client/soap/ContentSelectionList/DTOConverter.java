/*
 * Converts selection lists, binary content and plain values between the SOAP-side types and their
 * XP counterparts, in both directions. Selection lists are copied field by field into a new
 * object, and the array converters apply the single-item converters position by position. Binary
 * content travels as a JavaBeans Activation DataHandler on the SOAP side. The generic value
 * converters turn a Calendar into an XPDateTime and unwrap an XPDateTime again, passing every
 * other value through unchanged. Every converter returns null for null input.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.content.transport.client.XPSelectionList;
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
  /**
   * Cached Calendar class object, loaded through loadClass on the first call of
   * nativeObjectToXPObject and reused afterwards.
   */
  static Class calendarClass;
  
  private DTOConverter()
  {
  }
  
  /**
   * Copies the folder UUID, name, UUID and values into a new SOAP object; the values reference is
   * handed over as returned by the getter.
   */
  public static SelectionList xpSelectionListToSelectionList(XPSelectionList source)
  {
    if (null == source) {
      return null;
    }
    SelectionList result = new SelectionList();
    result.setContainingFolderUUID(source.getContainingFolderUUID());
    result.setName(source.getName());
    result.setUuid(source.getUuid());
    result.setValues(source.getValues());
    return result;
  }
  
  public static XPSelectionList selectionListToXPSelectionList(SelectionList source)
  {
    if (null == source) {
      return null;
    }
    XPSelectionList result = new XPSelectionList();
    result.setContainingFolderUUID(source.getContainingFolderUUID());
    result.setName(source.getName());
    result.setUuid(source.getUuid());
    result.setValues(source.getValues());
    return result;
  }
  
  /**
   * The result has the same length as the input, and a null element stays null at the same index
   * because the item converter returns null for it.
   */
  public static SelectionList[] xpSelectionListArrayToSelectionListArray(XPSelectionList[] sources)
  {
    if (null == sources) {
      return null;
    }
    SelectionList[] results = new SelectionList[sources.length];
    for (int i = 0; i < sources.length; i++)
    {
      XPSelectionList item = sources[i];
      SelectionList converted = xpSelectionListToSelectionList(item);
      
      results[i] = converted;
    }
    return results;
  }
  
  public static XPSelectionList[] selectionListArrayToXPSelectionListArray(SelectionList[] sources)
  {
    if (null == sources) {
      return null;
    }
    XPSelectionList[] results = new XPSelectionList[sources.length];
    for (int i = 0; i < sources.length; i++)
    {
      SelectionList item = sources[i];
      XPSelectionList converted = selectionListToXPSelectionList(item);
      
      results[i] = converted;
    }
    return results;
  }
  
  /**
   * Picks the data source by how the container holds its content, and wraps whichever source was
   * chosen in a DataHandler.
   */
  public static DataHandler xpBinaryContainerToBinaryContainer(XPBinaryContainer container)
  {
    if (null == container) {
      return null;
    }
    DataHandler dataHandler = null;
    
    String contentType = container.getContentType();
    DataSource dataSource = null;
    // File-backed content is read through a FileDataSource over the underlying file, so nothing is
    // loaded into memory here.
    if (container.isFile())
    {
      dataSource = new FileDataSource(container.retrieveFile().GetUnderlyingObject());
    }
    else
    {
      XPInputStream xpInputStream = container.retrieveInputStream();
      InputStream inputStream = xpInputStream.GetUnderlyingObject();
      try
      {
        // Stream content is read into a ManagedMemoryDataSource with a cache limit of 1048576
        // bytes (1024 × 1024), with readAll set, and labelled with the container's content type.
        int maxCached = 1048576;
        boolean readAll = true;
        dataSource = new ManagedMemoryDataSource(inputStream, maxCached, contentType, readAll);
      }
      catch (IOException e)
      {
        // The method declares no checked exceptions, so an IOException from reading the stream is
        // rethrown as an XPException.
        throw XPException.GetInstance(e);
      }
    }
    dataHandler = new DataHandler(dataSource);
    return dataHandler;
  }
  
  /**
   * Builds a container with a null name, the handler's content type and the handler's input
   * stream; the stream is wrapped as it is, not read here.
   */
  public static XPBinaryContainer binaryContainerToXPBinaryContainer(DataHandler dataHandler)
  {
    if (null == dataHandler) {
      return null;
    }
    XPBinaryContainer container = null;
    
    String name = null;
    String contentType = dataHandler.getContentType();
    try
    {
      XPInputStream xpInputStream = new XPInputStream(dataHandler.getInputStream());
      container = new XPBinaryContainer(name, contentType, xpInputStream);
    }
    catch (IOException e)
    {
      throw XPException.GetInstance(e);
    }
    return container;
  }
  
  /**
   * Only Calendar values and their subclasses are converted, through Calendar.getTime(), so the
   * XPDateTime receives a Date instant and not the calendar's time zone.
   */
  public static Object nativeObjectToXPObject(Object value)
  {
    if (null == value) {
      return null;
    }
    if ((calendarClass == null ? (DTOConverter.calendarClass = loadClass("java.util.Calendar")) : calendarClass).isAssignableFrom(value.getClass()))
    {
      Calendar calendar = (Calendar)value;
      return new XPDateTime(calendar.getTime());
    }
    return value;
  }
  
  /**
   * Unwraps an XPDateTime to whatever its GetUnderlyingObject returns; every other value is
   * returned unchanged.
   */
  public static Object xpObjectToNativeObject(Object value)
  {
    if (null == value) {
      return null;
    }
    if ((value instanceof XPDateTime))
    {
      XPDateTime dateTime = (XPDateTime)value;
      return dateTime.GetUnderlyingObject();
    }
    return value;
  }
  
  public static Object[] nativeObjectArrayToXPObjectArray(Object[] values)
  {
    if (null == values) {
      return null;
    }
    Object[] results = new Object[values.length];
    for (int i = 0; i < values.length; i++) {
      results[i] = nativeObjectToXPObject(values[i]);
    }
    return results;
  }
  
  public static Object[] xpObjectArrayToNativeObjectArray(Object[] values)
  {
    if (null == values) {
      return null;
    }
    Object[] results = new Object[values.length];
    for (int i = 0; i < values.length; i++) {
      results[i] = xpObjectToNativeObject(values[i]);
    }
    return results;
  }
  
  /**
   * Turns a missing class into NoClassDefFoundError, an Error rather than a checked exception, so
   * callers need no try block.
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
