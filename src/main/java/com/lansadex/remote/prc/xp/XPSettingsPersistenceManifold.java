/*
 * Chooses a settings persistence handler from an object class ID and a settings type, and attaches
 * the session before returning it. Only the portlet class is handled, with settings types 4 and 5.
 * Any other class or type throws XPException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPException;

public class XPSettingsPersistenceManifold 
{
    public static IXPSettingsPersistence getPersistence(int classID, int settingsType, XPRemoteSession session)
    {
        // Any class ID other than Portlet's integer code fails immediately, before the settings
        // type is looked at.
        if(classID==XPObjectClass.Portlet.toInteger())
            return getPortletSettingsPersistence(settingsType, session);
        throw new XPException("No Persistence handler available for class with classID="+classID);
    }

    private static IXPSettingsPersistence getPortletSettingsPersistence(int settingsType, XPRemoteSession session)
    {
        IXPSettingsPersistence persistence;
        // settings type 4: community preferences, 5: admin portlet settings
        if(settingsType == 4)
            persistence = new XPCommunityPortletPortletSettingsPersistence();
        else if(settingsType == 5)
            persistence = new XPAdminPortletSettingsPersistence();
        else
            throw new XPException("No Portlet Persistence Handler available for setting type of "+settingsType);
        // A fresh handler is created on every call. Binding the session here lets the handler's
        // getLoginToken work.
        persistence.setSession(session);
        return persistence;
    }
}
