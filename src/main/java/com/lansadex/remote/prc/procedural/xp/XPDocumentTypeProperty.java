/*
 * Declares the document-type property constants and resolves a numeric code to one, checking the
 * three-entry table here before falling back to the base properties.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPDocumentTypeProperty extends XPObjectProperty
{
  private XPDocumentTypeProperty(String name, int code)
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
  private static XPDocumentTypeProperty[] properties = new XPDocumentTypeProperty[3];
  private static int classCount = 0;

  /**
   * 0x100 is also the ImageUUID code of the crawler, data-source, federated-portal and portlet
   * classes; the class ID given to XPObjectProperty.parse decides which constant is returned.
   */
  public static XPDocumentTypeProperty ImageUUID = new XPDocumentTypeProperty("ImageUUID", 0x100);
  public static XPDocumentTypeProperty AccessorClassID = new XPDocumentTypeProperty("AccessorClassID", 0x10000);
  public static XPDocumentTypeProperty AccessorFormatID = new XPDocumentTypeProperty("AccessorFormatID", 0x20000);
}
