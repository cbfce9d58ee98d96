/*
 * Fixed set of two member kinds, GROUP (code 11) and USER (code 10). parse maps a code back to its
 * constant, and mapXPToNative attaches a native object per constant, which getNativeObject reads
 * back.
 */
package com.lansadex.remote.prc.content.security;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPMemberType {
  private String name;
  private int code;
  
  // Filled by the constructor as each constant is created
  private static XPMemberType[] properties = new XPMemberType[2];
  private static int classCount = 0;
  private static XPHashtable xp2nativeMap = new XPHashtable();
  
  private XPMemberType(String name, int code) {
    this.name = name;
    this.code = code;
    properties[classCount] = this;
    classCount++;
  }
  
  public static XPMemberType parse(int propID) {
    for (int i = 0; i < properties.length; i++)
      if (properties[i].code == propID)
        return properties[i];
    return null;
  }
  
  public static void mapXPToNative(XPMemberType xpEnum, Object nativeEnum) {
    xp2nativeMap.PutElement(xpEnum, nativeEnum);
  }
  
  public Object getNativeObject() {
    return xp2nativeMap.GetElement(this);
  }

  
  public String toString() {
    return name;
  }
  
  public int intValue() {
    return code;
  }

  /**
   * These must stay below the static fields, since statics initialize in text order and the
   * constructor writes into properties. The array holds exactly two, so a new constant needs a
   * larger array.
   */
  public static XPMemberType GROUP = new XPMemberType("GROUP", 11);
  public static XPMemberType USER = new XPMemberType("USER", 10);
}
