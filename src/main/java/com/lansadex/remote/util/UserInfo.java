/*
 * Holds user attributes as name/value pairs and exposes public static key names copied from
 * XPConstants for reading them with get.
 */
package com.lansadex.remote.util;

import com.lansadex.remote.XPConstants;

public class UserInfo extends NamedValueMap
{
  public UserInfo()
  {
  }

  public UserInfo(NamedValue[] nvArray)
  {
    super(nvArray);
  }

  /**
   * Each key is copied from XPConstants when the class loads; get returns the first stored value
   * for it, or null.
   */
  public static String USERINFO_FULLNAME = XPConstants.USERINFO_FULLNAME;
  public static String USERINFO_EMAIL = XPConstants.USERINFO_EMAIL;
  public static String USERINFO_PHONE = XPConstants.USERINFO_PHONE;
  public static String USERINFO_EMPLOYEEID = XPConstants.USERINFO_EMPLOYEEID;
  public static String USERINFO_DEPARTMENT = XPConstants.USERINFO_DEPARTMENT;
  public static String USERINFO_TITLE = XPConstants.USERINFO_TITLE;
  public static String USERINFO_ZIPCODE = XPConstants.USERINFO_ZIPCODE;
  public static String USERINFO_MANAGER = XPConstants.USERINFO_MANAGER;
  public static String USERINFO_ACCESSINGFROMINTRANET = XPConstants.USERINFO_ACCESSINGFROMINTRANET;
  public static String USERINFO_PROFILEUSERID = XPConstants.USERINFO_PROFILEUSERID;
}
