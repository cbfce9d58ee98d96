/*
 * Pairs an int ID with an arbitrary value in public, mutable fields. The no-arg constructor leaves
 * ID at 0 and value null.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPPropertyValue
{
   public int ID;
   public Object value;

   public XPPropertyValue()
   {
   }

   public XPPropertyValue(int _ID, Object _value)
   {
      this.ID = _ID;
      this.value = _value;
   }
}
