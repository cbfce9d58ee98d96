/*
 * Registers the four user-group property constants and resolves their codes. Any code not matched
 * goes on to XPObjectProperty.parse.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPUserGroupProperty extends XPObjectProperty
{
   /**
    * This array has one slot per constant, and it and classCount must precede the constants.
    */
   private static XPUserGroupProperty[] properties = new XPUserGroupProperty[4];
   private static int classCount = 0;

   private XPUserGroupProperty(String name, int code)
   {
      super(name, code);
      XPUserGroupProperty.properties[XPUserGroupProperty.classCount] = this;
      XPUserGroupProperty.classCount++;
   }

   /**
    * AuthSource and AuthName here use different codes from the same names in XPUserProperty. An ID
    * must therefore be parsed by the class it came from.
    */
   public static XPObjectProperty parse(int propID)
   {
      for (int i = 0; i < XPUserGroupProperty.properties.length; i++)
      {
         if ((XPUserGroupProperty.properties[i] != null) && (XPUserGroupProperty.properties[i].toInteger() == propID))
            return XPUserGroupProperty.properties[i];
      }
      return XPObjectProperty.parse(propID);
   }

   /**
    * 131072 is bit 17, and the codes continue bit by bit through 20.
    */
   public static XPUserGroupProperty AuthSource = new XPUserGroupProperty("AuthSource", 131072);
   public static XPUserGroupProperty AuthName = new XPUserGroupProperty("AuthName", 262144);
   public static XPUserGroupProperty SimpleName = new XPUserGroupProperty("SimpleName", 524288);
   public static XPUserGroupProperty UniqueName = new XPUserGroupProperty("UniqueName", 1048576);
}
