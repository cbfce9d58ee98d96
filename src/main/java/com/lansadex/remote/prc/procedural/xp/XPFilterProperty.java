/*
 * Declares the single filter property constant, Type with code 0x10000, and resolves a numeric
 * code to it or, failing that, to a base property.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPFilterProperty extends XPObjectProperty
{
  private XPFilterProperty(String name, int code)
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
   * One slot, matching the one constant below.
   */
  private static XPFilterProperty[] properties = new XPFilterProperty[1];
  private static int classCount = 0;

  public static XPFilterProperty Type = new XPFilterProperty("Type", 0x10000);
}
