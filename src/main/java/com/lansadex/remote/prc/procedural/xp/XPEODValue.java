/*
 * Mutable pair of a name and an arbitrary object value, both held in public fields.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPEODValue {
  public XPEODValue() {}
  public XPEODValue( String name_, Object val_ ) {
    this.name=name_;
    this.val=val_;
  }
  
  public String name;
  public Object val;
}
