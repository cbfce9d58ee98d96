package com.lansadex.remote.prc.xp;

import com.lansadex.remote.prc.procedural.xp.XPNamedValue;

/**
	* Loads and saves the settings of a settings store.
	*/
public interface IXPSettingsPersistence
{
    public void setSession(XPRemoteSession session);
    /**
     * A store is addressed by object ID plus settings store ID, and both calls take the same pair.
     */
    public void saveSettings(int objectID, int settingsStoreID, XPNamedValue[] values );
    public XPNamedValue[] retrieveSettings(int objectID, int settingsStoreID);
}
