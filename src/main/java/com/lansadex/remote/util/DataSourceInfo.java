/*
 * Adds to NamedValueMap a lookup of the user ID, taken as the text before the first pipe in the
 * login-token entry.
 */
package com.lansadex.remote.util;

import com.lansadex.remote.XPConstants;

public class DataSourceInfo extends NamedValueMap
{
  public DataSourceInfo()
  {
  }

  public DataSourceInfo(NamedValue[] nvArray) {
    super(nvArray);
  }

  public String getUserID() {
    String userID = null;

    String loginToken = get(XPConstants.TAG_LOGIN_TOKEN);
    if (null != loginToken)
    {
      int pipePos = loginToken.indexOf('|');
      // A missing pipe or a pipe at index 0 gives null; "ab|x" gives "ab".
      if (pipePos > 0)
        userID = loginToken.substring(0, pipePos);
    }
    return userID; }
}
