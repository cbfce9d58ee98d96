/*
 * Declares the page-template property constants and resolves a numeric code to one, searching this
 * class's table before falling back to the base properties.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPPageTemplateProperty  extends XPObjectProperty
{
  private XPPageTemplateProperty(String name, int code)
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

   private static XPPageTemplateProperty[] properties = new XPPageTemplateProperty[3];
   private static int classCount = 0;

   public static XPPageTemplateProperty DefaultPageName = new XPPageTemplateProperty("DefaultPageName", 0x10000);
   public static XPPageTemplateProperty JobType = new XPPageTemplateProperty("JobType", 0x20000);
   /**
    * Codes are compared by equality, so the gap between values such as 0x20000 and 0x04000000 does
    * not affect the lookup.
    */
   public static XPPageTemplateProperty Type = new XPPageTemplateProperty("Type", 0x04000000);

}
