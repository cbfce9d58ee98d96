/*
 * Reads user attributes by fixed XPConstants keys, with one getter per key. Each getter returns
 * the first stored value through NamedValueMap.get, including its upper-case fallback, or null
 * when the key is absent.
 */
package com.lansadex.remote.util;

import com.lansadex.remote.XPConstants;

public class UserInfoMap extends NamedValueMap
{
  public UserInfoMap()
  {
  }

  public UserInfoMap(NamedValue[] nvArray)
  {
    super(nvArray);
  }

  public String getEmail() {
    return get(XPConstants.USERINFO_EMAIL);
  }

  public String getFullName() {
    return get(XPConstants.USERINFO_FULLNAME);
  }

  public String getPhone() {
    return get(XPConstants.USERINFO_PHONE);
  }

  public String getEmployeeID() {
    return get(XPConstants.USERINFO_EMPLOYEEID);
  }

  public String getDepartment() {
    return get(XPConstants.USERINFO_DEPARTMENT);
  }

  public String getTitle() {
    return get(XPConstants.USERINFO_TITLE);
  }

  public String getZipCode() {
    return get(XPConstants.USERINFO_ZIPCODE);
  }

  public String getManager() {
    return get(XPConstants.USERINFO_MANAGER);
  }

  /**
   * Returns the stored string as is, with no conversion to a boolean.
   */
  public String getAccessingFromIntranet() {
    return get(XPConstants.USERINFO_ACCESSINGFROMINTRANET);
  }

  public String getProfileUserID() {
    return get(XPConstants.USERINFO_PROFILEUSERID);
  }
}
