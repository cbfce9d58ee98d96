/*
 * Describes one setting by name, default value and an ordered list of validators, and reports its
 * name as its URN so it can be keyed by URN.
 */
package com.lansadex.openkernel.metaconfig;

import com.lansadex.openfoundation.util.XPArrayList;

//////////////////////////////////////////////////////////////////////////////

public class SettingDescriptor 
extends Descriptor
implements IOKSettingDescriptor
{
    private String m_sName;
    private String m_sDefaultValue;
    private XPArrayList m_alValidators;


    public SettingDescriptor (IOKMetaConfig parent)
    {
        super (parent);
        // Validators start empty, so getValidators returns a zero-length array until addValidator
        // is called.
        m_alValidators = new XPArrayList ();
    }
    
    public void
    setName (String sName)
    {
        m_sName = sName;
    }
    
    public String
    getName ()
    {
        return m_sName;
    }
    
    // for IOKUniquelyNamed
    public String
    getURN ()
    {
        // The name doubles as the URN, so two settings with the same name share one key in a
        // URN-keyed table.
        return m_sName; // TODO: WE NEED A URI
    }

    public void addValidator (IOKValidator validator)
    {
        m_alValidators.Add (validator);
    }

    public IOKValidator[] getValidators ()
    {
        // Copies the validators into a new typed array in the order they were added.
        IOKValidator[] aReturn = new IOKValidator [m_alValidators.GetSize ()];
        for (int i = 0; i < aReturn.length; i++) {
            aReturn[i] = (IOKValidator) m_alValidators.GetElement (i);
        }
        return aReturn;
    }

    public String
    getDefaultValue ()
    {
        return m_sDefaultValue;
    }
    
    public void
    setDefaultValue (String defaultValue)
    {
        m_sDefaultValue = defaultValue;
    }
    
} // end SettingDescriptor
//////////////////////////////////////////////////////////////////////////////
