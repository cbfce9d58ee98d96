/*
 * Declares the document-folder property constants and maps a numeric code to one of them, checking
 * this class's table first and then the base properties.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPDocumentFolderProperty extends XPObjectProperty
{
  private XPDocumentFolderProperty(String name, int code)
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
  
  private static XPDocumentFolderProperty[] properties = new XPDocumentFolderProperty[2];
  private static int classCount = 0;

  /**
   * 0x10000 is also URL in XPDocumentProperty, so a bare code is ambiguous; XPObjectProperty.parse
   * with class ID 17 routes the lookup here.
   */
  public static XPDocumentFolderProperty Path = new XPDocumentFolderProperty("Path", 0x10000);
  public static XPDocumentFolderProperty ParentFolderID = new XPDocumentFolderProperty("ParentFolderID", 0x100000);


}
