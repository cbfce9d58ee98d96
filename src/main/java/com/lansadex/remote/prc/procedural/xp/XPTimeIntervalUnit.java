/*
 * Defines time-interval units as singleton constants with int codes 0 to 6. The constructor
 * registers each instance of this exact class into refreshUnits so that parse can find it by code.
 * A shared static map, filled through mapXPToNative, ties each unit to a caller-supplied native
 * object that getNativeObject then reads back.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPTimeIntervalUnit
{
   /**
    * The seven slots match the seven constants. With an eighth exact instance, the constructor
    * would index past the end.
    */
   private static XPTimeIntervalUnit refreshUnits[] = new XPTimeIntervalUnit[7];
   private static int classCount = 0;
   private static XPHashtable xp2nativeMap = new XPHashtable();

   protected XPTimeIntervalUnit(String name, int code)
   {
      this.name = name;
      this.code = code;
      // only instances of this exact class are registered for parse()
      if (getClass().equals(XPTimeIntervalUnit.class))
      {
         XPTimeIntervalUnit.refreshUnits[XPTimeIntervalUnit.classCount] = this;
         XPTimeIntervalUnit.classCount++;
      }
   }

   /**
    * There is no null check, because all seven slots are filled by the constants. A code outside 0
    * to 6 returns null rather than throwing.
    */
   public static XPTimeIntervalUnit parse(int propID)
   {
      for (int i = 0; i < XPTimeIntervalUnit.refreshUnits.length; i++)
      {
         if (XPTimeIntervalUnit.refreshUnits[i].code == propID)
            return XPTimeIntervalUnit.refreshUnits[i];
      }

      return null;
   }

   /**
    * The map is static and shared by every unit, so a mapping made here is what getNativeObject
    * later returns for that unit.
    */
   public static void mapXPToNative(XPTimeIntervalUnit xpEnum, Object nativeEnum)
   {
      XPTimeIntervalUnit.xp2nativeMap.PutElement(xpEnum, nativeEnum);
   }

   public Object getNativeObject()
   {
      return XPTimeIntervalUnit.xp2nativeMap.GetElement(this);
   }

   public String toString()
   {
      return name;
   }

   public int intValue()
   {
      return code;
   }

   private String name;
   private int code;
   public static XPTimeIntervalUnit UNSET = new XPTimeIntervalUnit("UNSET", 0);
   public static XPTimeIntervalUnit MINUTE = new XPTimeIntervalUnit("MINUTE", 1);
   public static XPTimeIntervalUnit HOUR = new XPTimeIntervalUnit("HOUR", 2);
   public static XPTimeIntervalUnit DAY = new XPTimeIntervalUnit("DAY", 3);
   public static XPTimeIntervalUnit WEEK = new XPTimeIntervalUnit("WEEK", 4);
   public static XPTimeIntervalUnit MONTH = new XPTimeIntervalUnit("MONTH", 5);
   public static XPTimeIntervalUnit YEAR = new XPTimeIntervalUnit("YEAR", 6);

}
