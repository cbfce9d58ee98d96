/*
 * Declares the data-source property constants and resolves a numeric code against them, deferring
 * to the base property table when none matches, so a common code such as 0x10 still resolves to
 * Name.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPDataSourceProperty extends XPObjectProperty
{
  private XPDataSourceProperty(String name, int code)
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
   * Sized to the three constants below; each constructor takes the next slot through classCount.
   */
  private static XPDataSourceProperty[] properties = new XPDataSourceProperty[3];
  private static int classCount = 0;

  public static XPDataSourceProperty ImageUUID = new XPDataSourceProperty("ImageUUID", 0x100);
  public static XPDataSourceProperty ProviderClassID = new XPDataSourceProperty("ProviderClassID", 0x10000);
  public static XPDataSourceProperty WebServiceID = new XPDataSourceProperty("WebServiceID", 0x20000);
}
