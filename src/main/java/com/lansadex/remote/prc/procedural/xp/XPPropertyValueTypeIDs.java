/*
 * Holds named int codes for value types. The codes are not contiguous, so they cannot serve as
 * array indexes.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPPropertyValueTypeIDs
{
   public static final int Invalid = 0;
   public static final int Int = 3;
   public static final int Float = 5;
   public static final int Date = 7;
   public static final int String = 8;
   public static final int Ref = 72;

   private XPPropertyValueTypeIDs()
   {
   }
}
