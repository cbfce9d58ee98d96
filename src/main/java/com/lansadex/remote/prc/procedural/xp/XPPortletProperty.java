/*
 * Declares the portlet property constants and resolves a numeric code to one, checking this
 * class's eight-entry table before deferring to the base properties.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPPortletProperty extends XPObjectProperty
{
  private XPPortletProperty(String name, int code)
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
  private static XPPortletProperty[] properties = new XPPortletProperty[8];
  private static int classCount = 0;

  /**
   * Codes run from 0x100 to 0x80000000 with gaps; each is a single bit, so any subset ORs into a
   * distinct mask.
   */
  public static XPPortletProperty ImageUUID = new XPPortletProperty("ImageUUID", 0x100);
  public static XPPortletProperty ProviderClassID = new XPPortletProperty("ProviderClassID", 0x10000);
  public static XPPortletProperty Alignment = new XPPortletProperty("Alignment", 0x00080000);
  public static XPPortletProperty PortletType = new XPPortletProperty("PortletType", 0x00400000);
  public static XPPortletProperty Flags = new XPPortletProperty("Flags", 0x00800000);
  public static XPPortletProperty MandatoryPortletOrder = new XPPortletProperty("MandatoryPortletOrder", 0x10000000);
   
  public static XPPortletProperty TemplateID = new XPPortletProperty("TemplateID", 0x20000000);
  /**
   * 0x80000000 is the int sign bit, so WebServiceID.toInteger() returns -2147483648; the equality
   * lookup still matches it, and OR-ing it into a mask makes the mask negative.
   */
  public static XPPortletProperty WebServiceID = new XPPortletProperty("WebServiceID", 0x80000000);

}
