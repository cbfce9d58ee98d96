/*
 * Snapshot map restricted to non-empty String values, used for named settings. It can be seeded
 * from XPNamedValue pairs and exported back to pairs, either in full or only for entries changed
 * since the last Mark, relying on XPSnapshotMap's per-key original and current values.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;

public class XPSettingsMap extends XPSnapshotMap
{
    public XPSettingsMap()
    {
        // The cast picks the array constructor, so this starts with no settings.
        this((XPNamedValue[])null);
    }

    public XPSettingsMap(XPNamedValue[] initialSettings)
    {
        super();
        // Null array entries are skipped. Each remaining pair goes through the overridden
        // PutElement, so a non-String or empty value throws, and a repeated name keeps the later
        // value.
        if(initialSettings != null)
            for(int i=0;i<initialSettings.length;i++)
                if(initialSettings[i]!=null)
                    PutElement(initialSettings[i].name, initialSettings[i].val);
    }

    public XPNamedValue[] GetChangedSettingsAsNVPairs()
    {
        // The changed-name list also holds keys removed since the last Mark. GetElement returns
        // null for those, so each removal comes out as a pair with a null value.
        XPArrayList changedSettings = GetChangedElementNamesInternal();
        XPArrayList rvArr = new XPArrayList(changedSettings.GetSize());
        for(int i=0;i<changedSettings.GetSize();i++)
        {
            Object key = changedSettings.GetElement(i);
            rvArr.Add(new XPNamedValue((String)key, (String)GetElement(key)));
        }
        XPNamedValue[] rv = new XPNamedValue[rvArr.GetSize()];
        rvArr.ToArray(rv);
        return rv;
    }

    public Object PutElement(Object key, Object value) throws XPIllegalArgumentException
    {
        // Both checks apply to the value, not the key: an empty-string value is rejected, whatever
        // the message says.
        if(!(value instanceof String))
            throw new XPIllegalArgumentException("Cannot add an arbitary object as a setting - must be a String");
        if(((String)value).length()==0)
            throw new XPIllegalArgumentException("Cannot add a setting with a blank name");
        return super.PutElement(key, value);
    }

    public XPNamedValue[] GetSettingsAsNVPairs()
    {
        XPArrayList allSettings = new XPArrayList();
        // Reads the holders directly from the inherited table. Keys whose current value is null,
        // meaning removed since the last Mark, are left out. For example, after removing "a", only
        // the other names are returned.
        IXPEnumerator itr = settings.GetKeys();
        while(itr.MoveNext())
        {
            String key = (String)itr.GetCurrent();
            XPMarkableValueHolder holder = (XPMarkableValueHolder)settings.GetElement(key);
            if(holder.GetCurrentValue()!=null)
            {
                XPNamedValue nvPair = new XPNamedValue(key, (String)holder.GetCurrentValue());
                allSettings.Add(nvPair);
            }
        }
        XPNamedValue[] rv = new XPNamedValue[allSettings.GetSize()];
        allSettings.ToArray(rv);
        return rv;
    }
}
