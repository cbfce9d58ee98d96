/*
 * Defines the fixed set of user group properties, each wrapping its XP counterpart and recording
 * itself in a static array in declaration order.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPUserGroupProperty;

public class UserGroupProperty extends ObjectProperty {

  /**
   * Declared before the constants so the array exists when their constructors run; its length must
   * match the number of constants.
   */
  private static UserGroupProperty[] properties = new UserGroupProperty[4];

  private static int classCount = 0;

  private UserGroupProperty(XPUserGroupProperty prop) {
    super(prop);
    properties[classCount] = this;
    ++classCount;
  }
  
  public static final UserGroupProperty AuthSource = new UserGroupProperty(XPUserGroupProperty.AuthSource);

  public static final UserGroupProperty AuthName = new UserGroupProperty(XPUserGroupProperty.AuthName);

  public static final UserGroupProperty SimpleName = new UserGroupProperty(XPUserGroupProperty.SimpleName);

  public static final UserGroupProperty UniqueName = new UserGroupProperty(XPUserGroupProperty.UniqueName);
}
