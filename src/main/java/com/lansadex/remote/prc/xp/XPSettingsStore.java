/*
 * Caches settings maps per object ID, group ID and settings type for one object class and session.
 * Each map is loaded from the persistence handler on first access and written back by store. Names
 * and values are decoded with HttpHeaderCoder when loaded and encoded when saved. After store the
 * cached map is dropped, so the next access reloads it from the back end.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;
import com.lansadex.remote.util.xp.HttpHeaderCoder;

public class XPSettingsStore
{
    /**
     * Two-level cache: the (objectID, groupID) pair leads to a hashtable keyed by an Integer
     * settings type, whose values are XPSettingsMap objects.
     */
    XPDualKeyMap settingHandles;
    int classID;
    private XPRemoteSession session;

    public XPSettingsStore(int classID, XPRemoteSession session)
    {
        this.classID = classID;
        this.session = session;
        settingHandles = new XPDualKeyMap();
    }

    /**
     * Only that type's map is dropped; the hashtable for the object and group stays, even if
     * empty, so storeAll still finds the group.
     */
    public void invalidateCache(int settingType, int objectID, int groupID)
    {
        XPHashtable settingHandleMap = getSettingHandleMap(objectID, groupID);
        settingHandleMap.RemoveElement(new Integer(settingType));
    }

    public void addSetting(int settingType, int objectID, int groupID, String settingName, String settingValue) throws XPIllegalArgumentException
    {
        // The first access to a type loads its map remotely. An empty or non-String value makes
        // PutElement throw.
        getSettingMap(settingType, objectID, groupID).PutElement(settingName, settingValue);
    }

    public String getSetting(int settingType, int objectID, int groupID, String settingName)
    {
        return (String)getSettingMap(settingType, objectID, groupID).GetElement(settingName);
    }

    public String removeSetting(int settingType, int objectID, int groupID, String settingName)
    {
        // The removal is recorded in the cached map. On store the key is left out of the pairs
        // sent, because GetSettingsAsNVPairs skips null current values.
        return (String)getSettingMap(settingType, objectID, groupID).RemoveElement(settingName);
    }

    public IXPEnumerator getSettingNames(int settingType, int objectID, int groupID)
    {
        return getSettingMap(settingType, objectID, groupID).GetElementNames();
    }

    XPSettingsMap getSettingMap(int settingType, int objectID, int groupID)
    {
        // On a cache miss retrieveMap loads the map, which throws if the class and type have no
        // handler. The loaded map is cached even when the back end returned nothing, in which case
        // it is empty.
        XPHashtable settingHandleMap = getSettingHandleMap(objectID, groupID);
        Object key = new Integer(settingType);
        XPSettingsMap rv = (XPSettingsMap)settingHandleMap.GetElement(key);
        if(rv==null)
        {
            rv = retrieveMap(settingType, objectID, groupID);
            settingHandleMap.PutElement(key, rv);
        }
        return rv;
    }

    XPHashtable getSettingHandleMap(int objectID, int groupID)
    {
        // An empty table is created and registered for a new pair, so even a read leaves an entry
        // behind for that object and group.
        XPHashtable rv = (XPHashtable)settingHandles.GetElement(objectID, groupID);
        if(rv==null)
        {
            rv = new XPHashtable();
            settingHandles.PutElement(objectID, groupID, rv);
        }
        return rv;
    }

    public void store(int settingType, int objectID, int groupID)
    {
        IXPSettingsPersistence persistence = XPSettingsPersistenceManifold.getPersistence(classID, settingType, session);
        // Sends every current setting, not only the changed ones, encoded. If the map was not
        // cached, getSettingMap first loads it, so the saved values match the back end's.
        persistence.saveSettings(objectID, groupID, EncodeNVPairs(getSettingMap(settingType, objectID, groupID).GetSettingsAsNVPairs()));
        // Dropping the cache after saving forces the next read to fetch the saved state rather
        // than reuse the local copy.
        invalidateCache(settingType, objectID, groupID);
    }

    public void storeAll(int objectID)
    {
        // The loop reads each enumerated key as the group ID of a table cached under this object
        // ID.
        IXPEnumerator communityPrefKeys = settingHandles.GetKey1Enumerator(objectID);
        while(communityPrefKeys.MoveNext())
        {
            int groupID = ((Integer)communityPrefKeys.GetCurrent()).intValue();
            // settings type 4: community preferences
            store(4, objectID, groupID);
        }
    }

    XPSettingsMap retrieveMap(int settingType, int objectID, int groupID)
    {
        IXPSettingsPersistence persistence = XPSettingsPersistenceManifold.getPersistence(classID, settingType, session);
        XPNamedValue[] settings = persistence.retrieveSettings(objectID, groupID);
        // A null result from the handler decodes to null, which the constructor turns into an
        // empty map.
        return new XPSettingsMap(DecodeNVPairs(settings));
    }

	protected static XPNamedValue[] DecodeNVPairs(XPNamedValue[] pairs)
	{
		// Output keeps the input's length, and null entries stay null at the same index; the
		// XPSettingsMap constructor skips them.
		if(pairs==null)
			return null;
		XPNamedValue[] rv = new XPNamedValue[pairs.length];
		for(int i=0;i<pairs.length;i++)
			if(pairs[i]!=null)
				rv[i] = new XPNamedValue(HttpHeaderCoder.HeaderDecode(pairs[i].name), HttpHeaderCoder.HeaderDecode(pairs[i].val));
		return rv;
	}

	protected static XPNamedValue[] EncodeNVPairs(XPNamedValue[] pairs)
	{
		// Mirror of DecodeNVPairs, with the same null and length handling, applied before saving.
		if(pairs==null)
			return null;
		XPNamedValue[] rv = new XPNamedValue[pairs.length];
		for(int i=0;i<pairs.length;i++)
			if(pairs[i]!=null)
				rv[i] = new XPNamedValue(HttpHeaderCoder.HeaderEncode(pairs[i].name), HttpHeaderCoder.HeaderEncode(pairs[i].val));
		return rv;
	}
}
