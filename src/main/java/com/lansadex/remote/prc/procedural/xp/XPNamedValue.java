/*
 * Mutable pair of a name and a string value held in public fields.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPNamedValue {
  public XPNamedValue() {}
  public XPNamedValue( String name_, String val_ ) {
    this.name=name_;
    this.val=val_;
  }

  public String name;
  public String val;
}
