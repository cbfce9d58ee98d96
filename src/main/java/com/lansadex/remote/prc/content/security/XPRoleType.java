/*
 * Fixed set of seven role constants, each with a name and code from 11 to 17. parse maps a code
 * back to its constant, and mapXPToNative attaches a native object per constant, which
 * getNativeObject reads back.
 */
package com.lansadex.remote.prc.content.security;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPRoleType {

  private String name;
  private int code;
  
  // Filled by the constructor as each constant is created
  private static XPRoleType[] properties = new XPRoleType[7];
  private static int classCount = 0;
  private static XPHashtable xp2nativeMap = new XPHashtable();

  private XPRoleType(String name, int code) {
    this.name = name;
    this.code = code;
    properties[classCount] = this;
    classCount++;
  }

  /**
   * Scans all seven in declaration order, e.g. parse(14) returns EDITOR and parse(10) returns
   * null.
   */
  public static XPRoleType parse(int propID) {
    for (int i = 0; i < properties.length; i++)
      if (properties[i].code == propID)
        return properties[i];
    return null;
  }

  public static void mapXPToNative(XPRoleType xpEnum, Object nativeEnum) {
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
   * Declared after the static fields because the constructor fills properties as each constant is
   * created. The array is sized for exactly these seven.
   */
  public static XPRoleType NOACCESS = new XPRoleType("NOACCESS", 11);
  public static XPRoleType SUBMITTER = new XPRoleType("SUBMITTER", 12);
  public static XPRoleType CONTRIBUTOR = new XPRoleType("CONTRIBUTOR", 13);
  public static XPRoleType EDITOR = new XPRoleType("EDITOR", 14);
  public static XPRoleType PRODUCER = new XPRoleType("PRODUCER", 15);
  public static XPRoleType FOLDER_ADMINISTRATOR = new XPRoleType("FOLDER_ADMINISTRATOR", 16);
  public static XPRoleType ADMINISTRATOR = new XPRoleType("ADMINISTRATOR", 17);
}
