/*
 * Defines the six user properties as fixed instances, each wrapping its XP counterpart and stored
 * in a static array by declaration order.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPUserProperty;

public class UserProperty extends ObjectProperty {

  /**
   * Sized six for the six constants below and initialized before them; LoginName, the last, fills
   * slot 5.
   */
  private static UserProperty[] properties = new UserProperty[6];

  private static int classCount = 0;

  private UserProperty(XPUserProperty prop) {
    super(prop);
    properties[classCount] = this;
    ++classCount;
  }
  
  public static final UserProperty AuthSource = new UserProperty(XPUserProperty.AuthSource);

  public static final UserProperty AuthName = new UserProperty(XPUserProperty.AuthName);

  public static final UserProperty SimpleName = new UserProperty(XPUserProperty.SimpleName);

  public static final UserProperty UniqueName = new UserProperty(XPUserProperty.UniqueName);

  public static final UserProperty NumericUserName = new UserProperty(XPUserProperty.NumericUserName);

  public static final UserProperty LoginName = new UserProperty(XPUserProperty.LoginName);
}
