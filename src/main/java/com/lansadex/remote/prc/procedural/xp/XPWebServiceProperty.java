/*
 * Registers seven web-service property constants and resolves their codes. parse searches this
 * class's array by value and otherwise defers to XPObjectProperty.parse.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPWebServiceProperty extends XPObjectProperty
{
   /**
    * Slots follow declaration order, not code order, so Enabled sits at index 0 although its code
    * is not the smallest.
    */
   private static XPWebServiceProperty[] properties = new XPWebServiceProperty[7];
   private static int classCount = 0;

   private XPWebServiceProperty(String name, int code)
   {
      super(name, code);
      XPWebServiceProperty.properties[XPWebServiceProperty.classCount] = this;
      XPWebServiceProperty.classCount++;
   }

   /**
    * Lookup is by value, so the order of constants does not matter; within this class, no two
    * constants share a code.
    */
   public static XPObjectProperty parse(int propID)
   {
      for (int i = 0; i < XPWebServiceProperty.properties.length; i++)
      {
         if ((XPWebServiceProperty.properties[i] != null) && (XPWebServiceProperty.properties[i].toInteger() == propID))
            return XPWebServiceProperty.properties[i];
      }
      return XPObjectProperty.parse(propID);
   }

   public static XPWebServiceProperty Enabled = new XPWebServiceProperty("Enabled", 1048576);
   public static XPWebServiceProperty DisabledMessage = new XPWebServiceProperty("DisabledMessage", 2097152);
   public static XPWebServiceProperty RemoteServerID = new XPWebServiceProperty("RemoteServerID", 131072);
   public static XPWebServiceProperty UserInterfaces = new XPWebServiceProperty("UserInterfaces", 524288);
   /**
    * 65536 is also ProviderClassID in XPPortletTemplateProperty, so the class chosen for parsing
    * decides which constant comes back.
    */
   public static XPWebServiceProperty ProviderClassID = new XPWebServiceProperty("ProviderClassID", 65536);
   public static XPWebServiceProperty Personalization = new XPWebServiceProperty("Personalization", 262144);
   public static XPWebServiceProperty CardSubmitType = new XPWebServiceProperty("CardSubmitType", 4194304);
}
