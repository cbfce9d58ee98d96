/*
 * Registers three user-interface property constants, UniqueID, URL and DTDURL, and resolves their
 * codes. Unknown codes are passed to XPObjectProperty.parse.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPUserInterfaceProperty extends XPObjectProperty
{
   /**
    * The length 3 equals the constant count, and a fourth constant needs a larger array.
    */
   private static XPUserInterfaceProperty[] properties = new XPUserInterfaceProperty[3];
   private static int classCount = 0;

   private XPUserInterfaceProperty(String name, int code)
   {
      super(name, code);
      XPUserInterfaceProperty.properties[XPUserInterfaceProperty.classCount] = this;
      XPUserInterfaceProperty.classCount++;
   }

   /**
    * A lookup of 131072 returns URL, while 524288 goes on to the base class.
    */
   public static XPObjectProperty parse(int propID)
   {
      for (int i = 0; i < XPUserInterfaceProperty.properties.length; i++)
      {
         if ((XPUserInterfaceProperty.properties[i] != null) && (XPUserInterfaceProperty.properties[i].toInteger() == propID))
            return XPUserInterfaceProperty.properties[i];
      }
      return XPObjectProperty.parse(propID);
   }

   public static XPUserInterfaceProperty UniqueID = new XPUserInterfaceProperty("UniqueID", 65536);
   public static XPUserInterfaceProperty URL = new XPUserInterfaceProperty("URL", 131072);
   public static XPUserInterfaceProperty DTDURL = new XPUserInterfaceProperty("DTDURL", 262144);
}
