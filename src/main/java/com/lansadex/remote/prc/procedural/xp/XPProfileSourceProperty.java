/*
 * Registers the profile-source property constants and resolves their integer codes. parse checks
 * this class's three constants and passes any other ID on to XPObjectProperty.parse.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPProfileSourceProperty extends XPObjectProperty
{
   /**
    * This array has one slot per constant below; adding a constant means enlarging it, or class
    * initialization fails.
    */
   private static XPProfileSourceProperty[] properties = new XPProfileSourceProperty[3];
   private static int classCount = 0;

   private XPProfileSourceProperty(String name, int code)
   {
      super(name, code);
      XPProfileSourceProperty.properties[XPProfileSourceProperty.classCount] = this;
      XPProfileSourceProperty.classCount++;
   }

   /**
    * The null check skips slots that no constructor has filled. Its result is the matching
    * constant, or whatever the base parse returns.
    */
   public static XPObjectProperty parse(int propID)
   {
      for (int i = 0; i < XPProfileSourceProperty.properties.length; i++)
      {
         if ((XPProfileSourceProperty.properties[i] != null) && (XPProfileSourceProperty.properties[i].toInteger() == propID))
            return XPProfileSourceProperty.properties[i];
      }
      return XPObjectProperty.parse(propID);
   }

   public static XPProfileSourceProperty Provider = new XPProfileSourceProperty("Provider", 65536);
   public static XPProfileSourceProperty AuthPartner = new XPProfileSourceProperty("AuthPartner", 131072);
   public static XPProfileSourceProperty WebServiceID = new XPProfileSourceProperty("WebServiceID", 262144);
}
