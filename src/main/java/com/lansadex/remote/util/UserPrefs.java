/*
 * Holds user preference pairs with no behaviour beyond NamedValueMap.
 */
package com.lansadex.remote.util;

public class UserPrefs extends NamedValueMap
{
  public UserPrefs()
  {
  }

  public UserPrefs(NamedValue[] nvArray)
  {
    super(nvArray);
  }
}
