/*
 * Registers the twelve property-of-property constants, such as ValueType, PickType and Value, and
 * resolves their integer IDs. Every constant passes through the private constructor, which stores
 * it at index classCount and increments that count. parse compares propID against each stored
 * constant's toInteger() and falls back to XPObjectProperty.parse when nothing matches.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPPropertyProperty extends XPObjectProperty
{
   /**
    * The length 12 must equal the number of constants. Both statics must be declared before the
    * constants so they are initialized first.
    */
   private static XPPropertyProperty[] properties = new XPPropertyProperty[12];
   private static int classCount = 0;

   private XPPropertyProperty(String name, int code)
   {
      super(name, code);
      XPPropertyProperty.properties[XPPropertyProperty.classCount] = this;
      XPPropertyProperty.classCount++;
   }

   /**
    * A lookup of 67108864 returns Value. An unlisted code such as 3 goes on to the base class.
    */
   public static XPObjectProperty parse(int propID)
   {
      for (int i = 0; i < XPPropertyProperty.properties.length; i++)
      {
         if ((XPPropertyProperty.properties[i] != null) && (XPPropertyProperty.properties[i].toInteger() == propID))
            return XPPropertyProperty.properties[i];
      }
      return XPObjectProperty.parse(propID);
   }

   public static XPPropertyProperty ValueType = new XPPropertyProperty("ValueType", 65536);
   public static XPPropertyProperty Searchable = new XPPropertyProperty("Searchable", 131072);
   public static XPPropertyProperty Href = new XPPropertyProperty("Href", 262144);
   public static XPPropertyProperty ReadOnly = new XPPropertyProperty("ReadOnly", 524288);
   public static XPPropertyProperty RefClass = new XPPropertyProperty("RefClass", 1048576);
   public static XPPropertyProperty MultiValued = new XPPropertyProperty("MultiValued", 2097152);
   public static XPPropertyProperty Visible = new XPPropertyProperty("Visible", 4194304);
   public static XPPropertyProperty Mandatory = new XPPropertyProperty("Mandatory", 8388608);
   public static XPPropertyProperty PickType = new XPPropertyProperty("PickType", 16777216);
   public static XPPropertyProperty PickTable = new XPPropertyProperty("PickTable", 33554432);
   public static XPPropertyProperty Value = new XPPropertyProperty("Value", 67108864);
   /**
    * 268435456 is bit 28; bit 27 (134217728) is not used by this class.
    */
   public static XPPropertyProperty CardProperty = new XPPropertyProperty("CardProperty", 268435456);
}
