/*
 * Defines the three user interface properties as fixed instances, each built from its XP
 * counterpart.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPUserInterfaceProperty;

public class UserInterfaceProperty extends ObjectProperty {

  private static UserInterfaceProperty[] properties = new UserInterfaceProperty[3];

  private static int classCount = 0;

  private UserInterfaceProperty(XPUserInterfaceProperty prop) {
    super(prop);
    // classCount picks the slot, so UniqueID lands at 0, URL at 1 and DTDURL at 2; a fourth
    // constant would overflow the three-slot array.
    properties[classCount] = this;
    ++classCount;
  }
  
  public static final UserInterfaceProperty UniqueID = new UserInterfaceProperty(XPUserInterfaceProperty.UniqueID);

  public static final UserInterfaceProperty URL = new UserInterfaceProperty(XPUserInterfaceProperty.URL);

  public static final UserInterfaceProperty DTDURL = new UserInterfaceProperty(XPUserInterfaceProperty.DTDURL);
}
