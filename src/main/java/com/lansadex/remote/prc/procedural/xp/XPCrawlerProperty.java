/*
 * Declares the crawler property constants, each storing itself in this class's table as it is
 * built, and maps a numeric code back to a constant by searching that table before falling back to
 * the base properties.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPCrawlerProperty extends XPObjectProperty
{
  private XPCrawlerProperty(String name, int code)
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
   * Declared above the constants so the array exists when their constructors write into it.
   */
  private static XPCrawlerProperty[] properties = new XPCrawlerProperty[2];
  private static int classCount = 0;

  public static XPCrawlerProperty ImageUUID = new XPCrawlerProperty("ImageUUID", 0x100);
  public static XPCrawlerProperty DataSourceID = new XPCrawlerProperty("DataSourceID", 0x80000);
}
