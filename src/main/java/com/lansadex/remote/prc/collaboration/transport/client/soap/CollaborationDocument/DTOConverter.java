/*
 * Translates field by field between the client-side XP types and their SOAP counterparts, in both
 * directions; the types covered are documents, folders, filters, query orders and binary content.
 * Each object converter builds a fresh target and copies every property across. Date properties go
 * through nativeObjectToXPObject or xpObjectToNativeObject, and nested filters and sort orders go
 * through the matching converters. Array converters keep length and order by calling the
 * single-object converter for each slot. Every converter returns null for null input, so null
 * elements and null nested values come out as null instead of failing.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.collaboration.transport.client.XPDocument;
import com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder;
import com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolderFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder;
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
   * Cached Calendar class for nativeObjectToXPObject, loaded through loadClass on the first
   * non-null input and reused afterwards.
   */
  static Class calendarClass;
  
  /**
   * Private because the class only holds static converters and is never instantiated.
   */
  private DTOConverter() {}
  
  /**
   * The three dates go through xpObjectToNativeObject so that XPDateTime values are unwrapped.
   * Every other property is passed straight from getter to setter without conversion.
   */
  public static Document xpDocumentToDocument(XPDocument input)
  {
    if (null == input) {
      return null;
    }
    Document output = new Document();
    output.setAuthor(input.getAuthor());
    output.setCheckedOutDate(xpObjectToNativeObject(input.getCheckedOutDate()));
    
    output.setContainingFolderId(input.getContainingFolderId());
    output.setContainingProjectId(input.getContainingProjectId());
    output.setContentType(input.getContentType());
    output.setContentUrl(input.getContentUrl());
    output.setCreatedDate(xpObjectToNativeObject(input.getCreatedDate()));
    
    output.setDescription(input.getDescription());
    output.setDetailsUrl(input.getDetailsUrl());
    output.setGuestAccessLevel(input.getGuestAccessLevel());
    output.setId(input.getId());
    output.setLastModifiedDate(xpObjectToNativeObject(input.getLastModifiedDate()));
    
    output.setLeaderAccessLevel(input.getLeaderAccessLevel());
    output.setMemberAccessLevel(input.getMemberAccessLevel());
    output.setName(input.getName());
    output.setOwnerUserId(input.getOwnerUserId());
    output.setPath(input.getPath());
    
    output.setCheckedOut(input.isCheckedOut());
    output.setDefaultSecurity(input.isDefaultSecurity());
    return output;
  }
  
  /**
   * Mirrors xpDocumentToDocument. Dates go through nativeObjectToXPObject, so a Calendar becomes
   * an XPDateTime, and any other date object, or null, is passed on unchanged.
   */
  public static XPDocument documentToXPDocument(Document input)
  {
    if (null == input) {
      return null;
    }
    XPDocument output = new XPDocument();
    output.setAuthor(input.getAuthor());
    output.setCheckedOutDate(nativeObjectToXPObject(input.getCheckedOutDate()));
    
    output.setContainingFolderId(input.getContainingFolderId());
    output.setContainingProjectId(input.getContainingProjectId());
    output.setContentType(input.getContentType());
    output.setContentUrl(input.getContentUrl());
    output.setCreatedDate(nativeObjectToXPObject(input.getCreatedDate()));
    
    output.setDescription(input.getDescription());
    output.setDetailsUrl(input.getDetailsUrl());
    output.setGuestAccessLevel(input.getGuestAccessLevel());
    output.setId(input.getId());
    output.setLastModifiedDate(nativeObjectToXPObject(input.getLastModifiedDate()));
    
    output.setLeaderAccessLevel(input.getLeaderAccessLevel());
    output.setMemberAccessLevel(input.getMemberAccessLevel());
    output.setName(input.getName());
    output.setOwnerUserId(input.getOwnerUserId());
    output.setPath(input.getPath());
    
    output.setCheckedOut(input.isCheckedOut());
    output.setDefaultSecurity(input.isDefaultSecurity());
    return output;
  }
  
  /**
   * The nested basic filter is converted with xpFilterToFilter, so a null basic filter stays null;
   * the filter type is copied directly.
   */
  public static DocumentFilter xpDocumentFilterToDocumentFilter(XPDocumentFilter input)
  {
    if (null == input) {
      return null;
    }
    DocumentFilter output = new DocumentFilter();
    output.setBasicFilter(xpFilterToFilter(input.getBasicFilter()));
    
    output.setFilterType(input.getFilterType());
    return output;
  }
  
  /**
   * Reverse of xpDocumentFilterToDocumentFilter, using filterToXPFilter for the nested basic
   * filter.
   */
  public static XPDocumentFilter documentFilterToXPDocumentFilter(DocumentFilter input)
  {
    if (null == input) {
      return null;
    }
    XPDocumentFilter output = new XPDocumentFilter();
    output.setBasicFilter(filterToXPFilter(input.getBasicFilter()));
    
    output.setFilterType(input.getFilterType());
    return output;
  }
  
  /**
   * Same scheme as the document converter but for folder fields: two dates, a parent folder id and
   * a URL, with no content or checkout data.
   */
  public static DocumentFolder xpDocumentFolderToDocumentFolder(XPDocumentFolder input)
  {
    if (null == input) {
      return null;
    }
    DocumentFolder output = new DocumentFolder();
    output.setContainingProjectId(input.getContainingProjectId());
    output.setCreatedDate(xpObjectToNativeObject(input.getCreatedDate()));
    
    output.setDescription(input.getDescription());
    output.setGuestAccessLevel(input.getGuestAccessLevel());
    output.setId(input.getId());
    output.setLastModifiedDate(xpObjectToNativeObject(input.getLastModifiedDate()));
    
    output.setLeaderAccessLevel(input.getLeaderAccessLevel());
    output.setMemberAccessLevel(input.getMemberAccessLevel());
    output.setName(input.getName());
    output.setOwnerUserId(input.getOwnerUserId());
    output.setParentFolderId(input.getParentFolderId());
    output.setPath(input.getPath());
    output.setUrl(input.getUrl());
    
    output.setDefaultSecurity(input.isDefaultSecurity());
    return output;
  }
  
  /**
   * Reverse of xpDocumentFolderToDocumentFolder; createdDate and lastModifiedDate are the only
   * fields converted through nativeObjectToXPObject.
   */
  public static XPDocumentFolder documentFolderToXPDocumentFolder(DocumentFolder input)
  {
    if (null == input) {
      return null;
    }
    XPDocumentFolder output = new XPDocumentFolder();
    output.setContainingProjectId(input.getContainingProjectId());
    output.setCreatedDate(nativeObjectToXPObject(input.getCreatedDate()));
    
    output.setDescription(input.getDescription());
    output.setGuestAccessLevel(input.getGuestAccessLevel());
    output.setId(input.getId());
    output.setLastModifiedDate(nativeObjectToXPObject(input.getLastModifiedDate()));
    
    output.setLeaderAccessLevel(input.getLeaderAccessLevel());
    output.setMemberAccessLevel(input.getMemberAccessLevel());
    output.setName(input.getName());
    output.setOwnerUserId(input.getOwnerUserId());
    output.setParentFolderId(input.getParentFolderId());
    output.setPath(input.getPath());
    output.setUrl(input.getUrl());
    
    output.setDefaultSecurity(input.isDefaultSecurity());
    return output;
  }
  
  /**
   * A folder filter carries only the basic filter, so conversion is a single delegated call to
   * xpFilterToFilter.
   */
  public static DocumentFolderFilter xpDocumentFolderFilterToDocumentFolderFilter(XPDocumentFolderFilter input)
  {
    if (null == input) {
      return null;
    }
    DocumentFolderFilter output = new DocumentFolderFilter();
    output.setBasicFilter(xpFilterToFilter(input.getBasicFilter()));
    
    return output;
  }
  
  /**
   * Reverse direction, delegating to filterToXPFilter.
   */
  public static XPDocumentFolderFilter documentFolderFilterToXPDocumentFolderFilter(DocumentFolderFilter input)
  {
    if (null == input) {
      return null;
    }
    XPDocumentFolderFilter output = new XPDocumentFolderFilter();
    output.setBasicFilter(filterToXPFilter(input.getBasicFilter()));
    
    return output;
  }
  
  /**
   * The sort orders are converted as a whole array with their positions kept, so their sequence is
   * the same on both sides. maxResultsToReturn and restoreSecurity are copied directly.
   */
  public static Filter xpFilterToFilter(XPFilter input)
  {
    if (null == input) {
      return null;
    }
    Filter output = new Filter();
    output.setMaxResultsToReturn(input.getMaxResultsToReturn());
    output.setOrderBy(xpQueryOrderArrayToQueryOrderArray(input.getOrderBy()));
    
    output.setRestoreSecurity(input.isRestoreSecurity());
    return output;
  }
  
  /**
   * Reverse of xpFilterToFilter; a null orderBy array stays null rather than becoming an empty
   * array.
   */
  public static XPFilter filterToXPFilter(Filter input)
  {
    if (null == input) {
      return null;
    }
    XPFilter output = new XPFilter();
    output.setMaxResultsToReturn(input.getMaxResultsToReturn());
    output.setOrderBy(queryOrderArrayToXPQueryOrderArray(input.getOrderBy()));
    
    output.setRestoreSecurity(input.isRestoreSecurity());
    return output;
  }
  
  /**
   * Copies just the field id and the ascending flag into a new QueryOrder.
   */
  public static QueryOrder xpQueryOrderToQueryOrder(XPQueryOrder input)
  {
    if (null == input) {
      return null;
    }
    QueryOrder output = new QueryOrder();
    output.setFieldId(input.getFieldId());
    output.setAscending(input.isAscending());
    return output;
  }
  
  public static XPQueryOrder queryOrderToXPQueryOrder(QueryOrder input)
  {
    if (null == input) {
      return null;
    }
    XPQueryOrder output = new XPQueryOrder();
    output.setFieldId(input.getFieldId());
    output.setAscending(input.isAscending());
    return output;
  }
  
  /**
   * Example: an input of {docA, null} yields a new array of length 2, holding the converted docA
   * at index 0 and null at index 1, because xpDocumentToDocument maps null to null. An empty input
   * gives an empty array, not null.
   */
  public static Document[] xpDocumentArrayToDocumentArray(XPDocument[] input)
  {
    if (null == input) {
      return null;
    }
    Document[] output = new Document[input.length];
    for (int i = 0; i < input.length; i++)
    {
      XPDocument xpDocument = input[i];
      Document document = xpDocumentToDocument(xpDocument);
      output[i] = document;
    }
    return output;
  }
  
  /**
   * Same slot-by-slot scheme as xpDocumentArrayToDocumentArray, in the opposite direction.
   */
  public static XPDocument[] documentArrayToXPDocumentArray(Document[] input)
  {
    if (null == input) {
      return null;
    }
    XPDocument[] output = new XPDocument[input.length];
    for (int i = 0; i < input.length; i++)
    {
      Document document = input[i];
      XPDocument xpDocument = documentToXPDocument(document);
      output[i] = xpDocument;
    }
    return output;
  }
  
  /**
   * Each slot is converted by xpDocumentFilterToDocumentFilter, so index i of the output always
   * corresponds to index i of the input.
   */
  public static DocumentFilter[] xpDocumentFilterArrayToDocumentFilterArray(XPDocumentFilter[] input)
  {
    if (null == input) {
      return null;
    }
    DocumentFilter[] output = new DocumentFilter[input.length];
    for (int i = 0; i < input.length; i++)
    {
      XPDocumentFilter xpDocumentFilter = input[i];
      DocumentFilter documentFilter = xpDocumentFilterToDocumentFilter(xpDocumentFilter);
      output[i] = documentFilter;
    }
    return output;
  }
  
  public static XPDocumentFilter[] documentFilterArrayToXPDocumentFilterArray(DocumentFilter[] input)
  {
    if (null == input) {
      return null;
    }
    XPDocumentFilter[] output = new XPDocumentFilter[input.length];
    for (int i = 0; i < input.length; i++)
    {
      DocumentFilter documentFilter = input[i];
      XPDocumentFilter xpDocumentFilter = documentFilterToXPDocumentFilter(documentFilter);
      output[i] = xpDocumentFilter;
    }
    return output;
  }
  
  /**
   * Null folders in the input stay null at the same index in the output.
   */
  public static DocumentFolder[] xpDocumentFolderArrayToDocumentFolderArray(XPDocumentFolder[] input)
  {
    if (null == input) {
      return null;
    }
    DocumentFolder[] output = new DocumentFolder[input.length];
    for (int i = 0; i < input.length; i++)
    {
      XPDocumentFolder xpDocumentFolder = input[i];
      DocumentFolder documentFolder = xpDocumentFolderToDocumentFolder(xpDocumentFolder);
      output[i] = documentFolder;
    }
    return output;
  }
  
  public static XPDocumentFolder[] documentFolderArrayToXPDocumentFolderArray(DocumentFolder[] input)
  {
    if (null == input) {
      return null;
    }
    XPDocumentFolder[] output = new XPDocumentFolder[input.length];
    for (int i = 0; i < input.length; i++)
    {
      DocumentFolder documentFolder = input[i];
      XPDocumentFolder xpDocumentFolder = documentFolderToXPDocumentFolder(documentFolder);
      output[i] = xpDocumentFolder;
    }
    return output;
  }
  
  public static DocumentFolderFilter[] xpDocumentFolderFilterArrayToDocumentFolderFilterArray(XPDocumentFolderFilter[] input)
  {
    if (null == input) {
      return null;
    }
    DocumentFolderFilter[] output = new DocumentFolderFilter[input.length];
    for (int i = 0; i < input.length; i++)
    {
      XPDocumentFolderFilter xpDocumentFolderFilter = input[i];
      DocumentFolderFilter documentFolderFilter = xpDocumentFolderFilterToDocumentFolderFilter(xpDocumentFolderFilter);
      output[i] = documentFolderFilter;
    }
    return output;
  }
  
  public static XPDocumentFolderFilter[] documentFolderFilterArrayToXPDocumentFolderFilterArray(DocumentFolderFilter[] input)
  {
    if (null == input) {
      return null;
    }
    XPDocumentFolderFilter[] output = new XPDocumentFolderFilter[input.length];
    for (int i = 0; i < input.length; i++)
    {
      DocumentFolderFilter documentFolderFilter = input[i];
      XPDocumentFolderFilter xpDocumentFolderFilter = documentFolderFilterToXPDocumentFolderFilter(documentFolderFilter);
      output[i] = xpDocumentFolderFilter;
    }
    return output;
  }
  
  /**
   * Each element's orderBy array is converted in turn, so this walks two levels of arrays.
   */
  public static Filter[] xpFilterArrayToFilterArray(XPFilter[] input)
  {
    if (null == input) {
      return null;
    }
    Filter[] output = new Filter[input.length];
    for (int i = 0; i < input.length; i++)
    {
      XPFilter xpFilter = input[i];
      Filter filter = xpFilterToFilter(xpFilter);
      output[i] = filter;
    }
    return output;
  }
  
  public static XPFilter[] filterArrayToXPFilterArray(Filter[] input)
  {
    if (null == input) {
      return null;
    }
    XPFilter[] output = new XPFilter[input.length];
    for (int i = 0; i < input.length; i++)
    {
      Filter filter = input[i];
      XPFilter xpFilter = filterToXPFilter(filter);
      output[i] = xpFilter;
    }
    return output;
  }
  
  /**
   * Called from xpFilterToFilter; index i of the output always holds the conversion of index i of
   * the input.
   */
  public static QueryOrder[] xpQueryOrderArrayToQueryOrderArray(XPQueryOrder[] input)
  {
    if (null == input) {
      return null;
    }
    QueryOrder[] output = new QueryOrder[input.length];
    for (int i = 0; i < input.length; i++)
    {
      XPQueryOrder xpQueryOrder = input[i];
      QueryOrder queryOrder = xpQueryOrderToQueryOrder(xpQueryOrder);
      output[i] = queryOrder;
    }
    return output;
  }
  
  public static XPQueryOrder[] queryOrderArrayToXPQueryOrderArray(QueryOrder[] input)
  {
    if (null == input) {
      return null;
    }
    XPQueryOrder[] output = new XPQueryOrder[input.length];
    for (int i = 0; i < input.length; i++)
    {
      QueryOrder queryOrder = input[i];
      XPQueryOrder xpQueryOrder = queryOrderToXPQueryOrder(queryOrder);
      output[i] = xpQueryOrder;
    }
    return output;
  }
  
  /**
   * Chooses the data source by how the container stores its bytes. A file-backed container is
   * wrapped in a FileDataSource over the underlying file; otherwise the underlying stream feeds an
   * Axis ManagedMemoryDataSource.
   */
  public static DataHandler xpBinaryContainerToBinaryContainer(XPBinaryContainer input)
  {
    if (null == input) {
      return null;
    }
    DataHandler output = null;
    String contentType = input.getContentType();
    DataSource dataSource = null;
    if (input.isFile()) {
      // The container's contentType is not passed on this branch; FileDataSource reports a type
      // from its own file-type mapping.
      dataSource = new FileDataSource(input.retrieveFile().GetUnderlyingObject());
    } else {
      try
      {
        InputStream inStream = input.retrieveInputStream().GetUnderlyingObject();
        // Arguments follow the Axis constructor. 1048576 is the maxCached limit in bytes, beyond
        // which Axis keeps content in a temporary file, and true makes it read the whole stream
        // now, so stream errors surface here.
        dataSource = new ManagedMemoryDataSource(inStream, 1048576, contentType, true);
      }
      catch (IOException ioe)
      {
        // XPException.GetInstance wraps the IOException. The method declares no checked
        // exceptions, so the thrown value must be unchecked.
        throw XPException.GetInstance(ioe);
      }
    }
    output = new DataHandler(dataSource);
    return output;
  }
  
  /**
   * The new container has no name and only the handler's content type. It wraps the handler's
   * stream without reading it, so the content is consumed later by whoever reads the container.
   */
  public static XPBinaryContainer binaryContainerToXPBinaryContainer(DataHandler input)
  {
    if (null == input) {
      return null;
    }
    XPBinaryContainer output = null;
    
    String name = null;
    String contentType = input.getContentType();
    
    XPInputStream inStream = null;
    try
    {
      inStream = new XPInputStream(input.getInputStream());
    }
    catch (IOException ioe)
    {
      throw XPException.GetInstance(ioe);
    }
    output = new XPBinaryContainer(name, contentType, inStream);
    return output;
  }
  
  public static Object nativeObjectToXPObject(Object input)
  {
    if (null == input) {
      return null;
    }
    // isAssignableFrom accepts Calendar and any subclass such as GregorianCalendar. getTime keeps
    // only the instant, so the Calendar's time zone and locale are not carried into the
    // XPDateTime.
    if ((calendarClass == null ? (calendarClass = loadClass("java.util.Calendar")) : calendarClass).isAssignableFrom(input.getClass())) {
      return new XPDateTime(((Calendar)input).getTime());
    }
    // Non-Calendar values come back as the same reference.
    return input;
  }
  
  public static Object xpObjectToNativeObject(Object input)
  {
    if (null == input) {
      return null;
    }
    // Only XPDateTime is unwrapped, to whatever GetUnderlyingObject returns; everything else comes
    // back as the same reference.
    if ((input instanceof XPDateTime)) {
      return ((XPDateTime)input).GetUnderlyingObject();
    }
    return input;
  }
  
  /**
   * Converts each element on its own, so {calendar, "text", null} becomes {XPDateTime, "text",
   * null} in a new array, and the input array is left as it was.
   */
  public static Object[] nativeObjectArrayToXPObjectArray(Object[] input)
  {
    if (null == input) {
      return null;
    }
    Object[] output = new Object[input.length];
    for (int i = 0; i < input.length; i++) {
      output[i] = nativeObjectToXPObject(input[i]);
    }
    return output;
  }
  
  /**
   * Element-wise pass in the other direction using xpObjectToNativeObject; the output is always a
   * new array of the same length.
   */
  public static Object[] xpObjectArrayToNativeObjectArray(Object[] input)
  {
    if (null == input) {
      return null;
    }
    Object[] output = new Object[input.length];
    for (int i = 0; i < input.length; i++) {
      output[i] = xpObjectToNativeObject(input[i]);
    }
    return output;
  }
  
  /**
   * Turns the checked ClassNotFoundException into an Error so the lazy lookup in
   * nativeObjectToXPObject can sit inside a conditional expression without a try block.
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
