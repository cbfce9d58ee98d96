/*
 * Registers six user property constants and resolves their codes. Matching is by toInteger() over
 * the static array, with XPObjectProperty.parse as the fallback.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPUserProperty extends XPObjectProperty
{
   /**
    * The six slots are filled in declaration order by the constants below.
    */
   private static XPUserProperty[] properties = new XPUserProperty[6];
   private static int classCount = 0;

   private XPUserProperty(String name, int code)
   {
      super(name, code);
      XPUserProperty.properties[XPUserProperty.classCount] = this;
      XPUserProperty.classCount++;
   }

   /**
    * Here 65536 resolves to AuthSource, whereas XPUserGroupProperty gives AuthSource 131072.
    */
   public static XPObjectProperty parse(int propID)
   {
      for (int i = 0; i < XPUserProperty.properties.length; i++)
      {
         if ((XPUserProperty.properties[i] != null) && (XPUserProperty.properties[i].toInteger() == propID))
            return XPUserProperty.properties[i];
      }
      return XPObjectProperty.parse(propID);
   }

   public static XPUserProperty AuthSource = new XPUserProperty("AuthSource", 65536);
   public static XPUserProperty AuthName = new XPUserProperty("AuthName", 131072);
   public static XPUserProperty SimpleName = new XPUserProperty("SimpleName", 524288);
   public static XPUserProperty UniqueName = new XPUserProperty("UniqueName", 1048576);
   public static XPUserProperty NumericUserName = new XPUserProperty("NumericUserName", 16777216);
   /**
    * 1073741824 is bit 30. Codes 262144, 2097152 and others in between are not used here.
    */
   public static XPUserProperty LoginName = new XPUserProperty("LoginName", 1073741824);
}
