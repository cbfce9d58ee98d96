/*
 * Groups setting descriptors in a URN-keyed table that also keeps insertion order, and holds its
 * own list of validators for the group. Settings are added one at a time and then read either all
 * in order or one by URN.
 */
package com.lansadex.openkernel.metaconfig;

import com.lansadex.openfoundation.util.XPArrayList;

//////////////////////////////////////////////////////////////////////////////

public class SettingGroupDescriptor
extends Descriptor
implements IOKSettingGroupDescriptor
{
    private OrderedHashtable m_ohSettingDescriptors;
    private XPArrayList m_alValidators;
    
    public SettingGroupDescriptor (IOKMetaConfig parent)
    {
        super (parent);
        m_ohSettingDescriptors = new OrderedHashtable ();
        m_alValidators = new XPArrayList ();
    }
    
    public void
    addSettingDescriptor (IOKSettingDescriptor descriptor)
    {
        // Keyed by getURN(); for a SettingDescriptor that is its name.
        m_ohSettingDescriptors.PutElement (descriptor);
    }

    public IOKSettingDescriptor[]
    getSettingDescriptors ()
    {
        // Returns a new typed array in the order the settings were added; it is zero-length when
        // the group is empty.
        Object[] aJunk = m_ohSettingDescriptors.GetArray ();
        IOKSettingDescriptor[] aResult = new IOKSettingDescriptor [aJunk.length];
        for (int i = 0; i < aJunk.length; i++) {
            aResult[i] = (IOKSettingDescriptor) aJunk[i];
        }
        return aResult;
    }

    public IOKSettingDescriptor
    getSettingDescriptor (String sSettingURN)
    {
        // Looks up the setting by URN in the table instead of scanning the ordered list.
        return (IOKSettingDescriptor) m_ohSettingDescriptors.GetElement (sSettingURN);
    }

    public void addValidator (IOKValidator validator)
    {
        m_alValidators.Add (validator);
    }

    public IOKValidator[] getValidators ()
    {
        // Validators are copied in the order they were added; the array is zero-length when there
        // are none.
        IOKValidator[] aReturn = new IOKValidator [m_alValidators.GetSize ()];
        for (int i = 0; i < aReturn.length; i++) {
            aReturn[i] = (IOKValidator) m_alValidators.GetElement (i);
        }
        return aReturn;
    }
    
} // end SettingGroupDescriptor

//////////////////////////////////////////////////////////////////////////////
// end SettingGroupDescriptor
//////////////////////////////////////////////////////////////////////////////
