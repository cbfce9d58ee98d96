/*
 * Describes one validation rule: its type, the component type and setting URN it targets,
 * repeatable name/value properties, and a message. The message goes through the parent
 * IOKMetaConfig's getLocalString only after an extraction has been set, using the extraction's
 * source and the numeric message ID. Properties are kept in two parallel lists so that one name
 * can carry several values.
 */
package com.lansadex.openkernel.metaconfig;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringUtility;

//////////////////////////////////////////////////////////////////////////////

public class Validator
implements IOKValidator
{
    String m_sType;
    
    String m_sComponentType; // this should be a searchable ref
    String m_sSettingURN;
    
    /**
     * Parallel to m_alPropertyValues: entry i here names value i there; addProperty, the shown
     * writer, appends to both, which keeps them aligned.
     */
    XPArrayList m_alPropertyNames;
    XPArrayList m_alPropertyValues;
    
    String m_sMessage;
    String m_sMessageID; // numeric ID of the localized message
    
    /**
     * Until it is set, getMessage returns an empty string whatever message was stored.
     */
    IOKExtracted m_extraction;
    IOKMetaConfig m_metaconfig;
    
    //////////////////////////////////////////////////////////////////////////////
    
    public Validator (IOKMetaConfig parent)
    {
        m_alPropertyNames = new XPArrayList ();
        m_alPropertyValues = new XPArrayList ();
        m_metaconfig = parent;
    }
    
    //////////////////////////////////////////////////////////////////////////////

    public String
    getType ()
    {
        return m_sType;
    }
    
    public void
    setType (String sValidatorType)
    {
        m_sType = sValidatorType; 
    }

    //////////////////////////////////////////////////////////////////////////////
    
    public String
    getComponentType ()
    {
        return m_sComponentType;
    }
    
    public void
    setComponentType (String sComponentType)
    {
        m_sComponentType = sComponentType;
    }

    //////////////////////////////////////////////////////////////////////////////
    
    public String
    getSettingURN ()
    {
        return m_sSettingURN;
    }
    
    public void
    setSettingURN (String sSettingURN)
    {
        m_sSettingURN = sSettingURN;
    }

    //////////////////////////////////////////////////////////////////////////////
    
    public void
    setMessage (String sMessage, String sMessageID)
    {
        m_sMessage = sMessage;
        m_sMessageID = sMessageID;
    }
    
    public String
    getMessage ()
    {
        if (null != m_extraction) {
            // The raw message is the fallback: with localization off or a non-numeric
            // m_sMessageID, getLocalString returns m_sMessage unchanged.
            return m_metaconfig.getLocalString (m_sMessageID, m_extraction.getExtractionSource (), m_sMessage);
        } else {
            // Without an extraction there is no source to localize from, so the stored message is
            // not returned either.
            return "";
        }
    }
    
    //////////////////////////////////////////////////////////////////////////////
    
    public void
    setExtraction (IOKExtracted extraction)
    {
        m_extraction = extraction;
    }
    
    public IOKExtracted
    getExtraction ()
    {
        return m_extraction;
    }
    
    //////////////////////////////////////////////////////////////////////////////
    
    public void
    addProperty (String sPropertyName, String sPropertyValue)
    {
        m_alPropertyNames.Add (sPropertyName);
        m_alPropertyValues.Add (sPropertyValue);
    }
    
    public String[]
    getProperty (String sPropertyName)
    {
        XPArrayList alResult = new XPArrayList ();
        
        // nIndex tracks the position in the names list so the value at the same position can be
        // read; every match is kept, e.g. names a, b, a with values 1, 2, 3 give "1" and "3" for
        // a.
        IXPEnumerator eNames = m_alPropertyNames.GetEnumerator ();
        int nIndex = 0;
        while (eNames.MoveNext ()) {
            String sCurrentName = (String) eNames.GetCurrent ();
            if (0 == XPStringUtility.Compare (sCurrentName, sPropertyName)) {
                String sCurrentValue = (String) m_alPropertyValues.GetElement (nIndex);
                alResult.Add (sCurrentValue);
            }
            nIndex++;
        }
        
        // No match yields a zero-length array.
        String[] aResult = new String [alResult.GetSize ()];
        for (int i = 0; i < aResult.length; i++) {
            aResult[i] = (String) alResult.GetElement (i);
        }
        return aResult;
    }
    
    public String[]
    getPropertyNames ()
    {
        // Names come back in insertion order, with a name repeated once for each value added under
        // it.
        String[] aResult = new String[m_alPropertyNames.GetSize ()];
        for (int i = 0; i < aResult.length; i++) {
            aResult[i] = (String) m_alPropertyNames.GetElement (i);
        }
        return aResult;
    }
}

//////////////////////////////////////////////////////////////////////////////
// end Validator
//////////////////////////////////////////////////////////////////////////////
