/*
 * Holds named int codes for pick types, with a private constructor so it is never instantiated.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPPropertyPickTypeIDs
{
   public static final int None = 0;
   public static final int ManagedList = 1;
   public static final int UnmanagedList = 2;
   public static final int Tree = 3;
   public static final int Invalid = 4;

   private XPPropertyPickTypeIDs()
   {
   }
}
