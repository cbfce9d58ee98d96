package com.lansadex.remote.prc.xp;

/**
 * This class contains constants the define the possible settings types
 * associated with a portlet.
 */
public class XPPortletSettingTypes
{
   //constructor is private so objects cannot be instantiated.
   private XPPortletSettingTypes() {}

   //Command constants
   /** Portlet - admin settings type **/
   public static final int PORTLET = 1;
   
   /** User - user settings type **/
   public static final int USER = 2;

    /** Community - community settings type **/
   public static final int COMMUNITY = 3;

    /** Portlet-Community - portlet - community settings type **/
   public static final int COMMUNITY_PORTLET = 4;
   
   /** Admin - user object settings type.  Threse are settings associated with 
    a user or group object instance.**/
   public static final int ADMIN = 5;
   
}
