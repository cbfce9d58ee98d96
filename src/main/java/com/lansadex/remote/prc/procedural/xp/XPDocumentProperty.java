/*
 * Declares the document property constants and looks one up by numeric code, searching this
 * class's ten-slot table and then the base properties when no document-specific code matches.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPDocumentProperty extends XPObjectProperty
{
  private XPDocumentProperty(String name, int code)
  {
    super(name, code);
    properties[classCount] = this;
    classCount++;    
  }
  
  public static XPObjectProperty parse(int propID) {
    for (int i = 0; i < properties.length; i++) {
      if (properties[i] != null 
         && properties[i].toInteger()==propID) 
        return properties[i];
    }
    return XPObjectProperty.parse(propID);
  }
  
  /**
   * Holds exactly the ten constants below in declaration order; adding a constant without
   * enlarging the array would fail class initialization with an index out of bounds.
   */
  private static XPDocumentProperty[] properties = new XPDocumentProperty[10];
  private static int   classCount = 0;

  /**
   * Each code here is a distinct single bit, so several can be OR-ed into one mask by
   * XPObjectProperty.toInteger; for example URL 0x10000 with CrawlerID 0x80000 gives 0x90000.
   */
  public static XPDocumentProperty URL = new XPDocumentProperty("URL", 0x10000);
  public static XPDocumentProperty NumParents = new XPDocumentProperty("NumParents", 0x20000);
  public static XPDocumentProperty DatasourceID = new XPDocumentProperty("DatasourceID", 0x40000);
  public static XPDocumentProperty CrawlerID = new XPDocumentProperty("CrawlerID", 0x80000);
  public static XPDocumentProperty DocumentTypeID = new XPDocumentProperty("DocumentTypeID", 0x200000);
  public static XPDocumentProperty ContentLanguage = new XPDocumentProperty("ContentLanguage", 0x400000);
  public static XPDocumentProperty ParentFolderID = new XPDocumentProperty("ParentFolderID", 0x100000);
  public static XPDocumentProperty Popularity = new XPDocumentProperty("Popularity", 0x10000000);
  public static XPDocumentProperty AccessCount = new XPDocumentProperty("AccessCount", 0x20000000);
  public static XPDocumentProperty LastAccess = new XPDocumentProperty("LastAccess", 0x40000000);

}
