/*
 * Defines the portlet-template property constants and maps integer IDs back to them. Each constant
 * is a singleton built during class initialization, and the private constructor appends it to the
 * static properties array. parse scans that array first and hands any ID it does not own to
 * XPObjectProperty.parse.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPPortletTemplateProperty extends XPObjectProperty
{
   /**
    * This array is sized exactly for the eight constants below, so a ninth would throw
    * ArrayIndexOutOfBoundsException during class initialization. It and classCount must stay above
    * the constants: otherwise the constructor would meet a null array, or a later `= 0` would
    * reset the count.
    */
   private static XPPortletTemplateProperty[] properties = new XPPortletTemplateProperty[8];
   private static int classCount = 0;

   private XPPortletTemplateProperty(String name, int code)
   {
      super(name, code);
      XPPortletTemplateProperty.properties[XPPortletTemplateProperty.classCount] = this;
      XPPortletTemplateProperty.classCount++;
   }

   /**
    * Being static, this hides rather than overrides the base parse, so callers must name this
    * class to reach its constants. The first slot whose toInteger() equals propID wins.
    */
   public static XPObjectProperty parse(int propID)
   {
      for (int i = 0; i < XPPortletTemplateProperty.properties.length; i++)
      {
         if ((XPPortletTemplateProperty.properties[i] != null) && (XPPortletTemplateProperty.properties[i].toInteger() == propID))
            return XPPortletTemplateProperty.properties[i];
      }
      return XPObjectProperty.parse(propID);
   }

   /**
    * Each code is a single power-of-two bit; 256 is bit 8.
    */
   public static XPPortletTemplateProperty ImageUUID = new XPPortletTemplateProperty("ImageUUID", 256);
   public static XPPortletTemplateProperty ProviderClassID = new XPPortletTemplateProperty("ProviderClassID", 65536);
   public static XPPortletTemplateProperty Alignment = new XPPortletTemplateProperty("Alignment", 524288);
   public static XPPortletTemplateProperty PortletType = new XPPortletTemplateProperty("PortletType", 4194304);
   public static XPPortletTemplateProperty Flags = new XPPortletTemplateProperty("Flags", 8388608);
   public static XPPortletTemplateProperty MandatoryPortletOrder = new XPPortletTemplateProperty("MandatoryPortletOrder", 268435456);
   public static XPPortletTemplateProperty TemplateID = new XPPortletTemplateProperty("TemplateID", 536870912);
   /**
    * -2147483648 is Integer.MIN_VALUE, that is, bit 31 written as a signed int.
    */
   public static XPPortletTemplateProperty WebServiceID = new XPPortletTemplateProperty("WebServiceID", -2147483648);
}
