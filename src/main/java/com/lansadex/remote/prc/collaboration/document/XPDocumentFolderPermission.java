/*
 * Fixed set of six folder permission constants, each pairing a name with the numeric ID that
 * isActionAllowed passes to the base permission check. The private constructor registers each
 * constant in a static table, and parse finds a constant by its ID.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * A collection of permission constants for document folders.
 * @see IXPDocumentFolder#isActionAllowed(XPDocumentFolderPermission)
 * 
 */
public class XPDocumentFolderPermission
{
   /**
    * Holds exactly the six constants below in declaration order, so index 0 is COPY and index 4 is
    * INSERT_DOCUMENTS.
    */
   private static XPDocumentFolderPermission[] properties = new XPDocumentFolderPermission[6];
   private static int classCount = 0;
   private static XPHashtable xp2nativeMap = new XPHashtable();

   private String name;
   private int code;

   private XPDocumentFolderPermission(String name, int code)
   {
      this.name = name;
      this.code = code;
      properties[classCount] = this;
      classCount++;
   }

   public static XPDocumentFolderPermission parse(int propID)
   {
      for (int i = 0; i < properties.length; i++)
      {
         // Scans the table for a matching ID: parse(508) returns EDIT_SECURITY, while an ID not
         // listed, such as 504, returns null.
         if (properties[i].code == propID)
         {
            return properties[i];
         }
      }
      return null;
   }

   public static void mapXPToNative(XPDocumentFolderPermission xpEnum, Object nativeEnum)
   {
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
    * IDs do not follow declaration order, so lookups must go through parse by code, never by table
    * position.
    */
   public static XPDocumentFolderPermission COPY = new XPDocumentFolderPermission("COPY", 501);
   public static XPDocumentFolderPermission DELETE = new XPDocumentFolderPermission("DELETE", 506);
   public static XPDocumentFolderPermission EDIT = new XPDocumentFolderPermission("EDIT", 502);
   public static XPDocumentFolderPermission EDIT_SECURITY = new XPDocumentFolderPermission("EDIT_SECURITY", 508);
   public static XPDocumentFolderPermission INSERT_DOCUMENTS = new XPDocumentFolderPermission("INSERT_DOCUMENTS", 500);
   public static XPDocumentFolderPermission INSERT_SUBFOLDERS = new XPDocumentFolderPermission(
                                                                  "INSERT_SUBFOLDERS", 503);
}
