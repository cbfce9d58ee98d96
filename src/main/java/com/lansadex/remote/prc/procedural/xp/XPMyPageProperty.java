/*
 * Declares the my-page property constant PageID and resolves a numeric code to it, falling back to
 * the base property table otherwise.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPMyPageProperty extends XPObjectProperty
{
  private XPMyPageProperty(String name, int code)
  {
    super(name, code);
    properties[classCount] = this;
    classCount++;
    
  }

   /**
    * Only one of the eight slots is filled, so the null check lets the scan pass over the empty
    * ones.
    */
   public static XPObjectProperty parse(int propID) {
    for (int i = 0; i < properties.length; i++) {
      if (properties[i] != null 
        && properties[i].toInteger()==propID)
        return properties[i];
    }
    return XPObjectProperty.parse(propID);
  }  
  private static XPMyPageProperty[] properties = new XPMyPageProperty[8];
  private static int classCount = 0;
  public static XPMyPageProperty PageID = new XPMyPageProperty("PageID", 0x01000000);

}
