/*
 * Fixed set of three ordering attributes for folder queries, each pairing a display name with the
 * numeric field code sent to the server. The private constructor registers each constant in a
 * static table that parse searches by code.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * A filter attribute used when ordering the result set of a query for document folders.
 *
 */
public class XPDocumentFolderAttribute
{
   /**
    * Sized for exactly the three constants below. Static fields initialize in textual order, so
    * the table, counter and map already exist when each constant registers itself.
    */
   private static XPDocumentFolderAttribute[] properties = new XPDocumentFolderAttribute[3];
   private static int classCount = 0;
   private static XPHashtable xp2nativeMap = new XPHashtable();

   private String name;
   private int code;

   private XPDocumentFolderAttribute(String name, int code)
   {
      this.name = name;
      this.code = code;
      properties[classCount] = this;
      classCount++;
   }

   public static XPDocumentFolderAttribute parse(int propID)
   {
      for (int i = 0; i < properties.length; i++)
      {
         // Linear search in registration order. parse(0) skips LAST_MODIFIED, whose code is 1, and
         // returns NAME, while an unknown code such as 5 returns null.
         if (properties[i].code == propID)
         {
            return properties[i];
         }
      }
      return null;
   }

   public static void mapXPToNative(XPDocumentFolderAttribute xpEnum, Object nativeEnum)
   {
      // Associates a constant with an arbitrary native object, which getNativeObject later returns
      // for that constant.
      xp2nativeMap.PutElement(xpEnum, nativeEnum);
   }

   public Object getNativeObject()
   {
        return xp2nativeMap.GetElement(this);
   }

   public String toString()
   {
      return this.name;
   }

   public int intValue()
   {
      return this.code;
   }

   /**
     * <code>com.lansadex.remote.prc.collaboration.document.XPDocumentFolderAttribute.LAST_MODIFIED</code>
	 */
	public static XPDocumentFolderAttribute LAST_MODIFIED = new XPDocumentFolderAttribute("LAST_MODIFIED", 1);

  /**
   * <code>com.lansadex.remote.prc.collaboration.document.XPDocumentFolderAttribute.NAME</code>
	 */
	public static XPDocumentFolderAttribute NAME = new XPDocumentFolderAttribute("NAME", 0);

   /**
	  * <code>com.lansadex.remote.prc.collaboration.document.XPDocumentFolderAttribute.NO_ORDER</code>
	 */
	public static XPDocumentFolderAttribute NO_ORDER = new XPDocumentFolderAttribute("NO_ORDER", -1);
   
}
