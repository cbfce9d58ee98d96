/*
 * Builds a flat name-to-string lookup from the settings of the portal URL mappings configuration
 * component. Load fetches that component from the warm-up configuration context and copies its
 * settings into a fresh hashtable. The getters read from that table. Reload simply runs Load
 * again. Load itself never opens the file named by GetVarPackXMLFileName, and every getter returns
 * null until Load has created the table.
 */
package com.lansadex.uiinfrastructure.application.varpacks;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.web.BaseVarPack;

public class URLASMappingsVarPack extends BaseVarPack
{
    
    // constants
    public static final String VARPACK_ID = "URLASMappingsVarPack";
    public static final String VARPACK_FILE = "URLASMappings.xml";

    /**
     * Maps each setting name to its string value. A new empty table replaces it at the start of
     * every Load.
     */
    private XPHashtable m_htParameterMap;


    private final static String NODE_PARAMETER = "ParameterMaps";

    public URLASMappingsVarPack()
    {
        super();
    }

    public String GetVarPackID()
    {
        return VARPACK_ID;
    }

    public String GetVarPackXMLFileName()
    {
        return VARPACK_FILE;
    }

    protected void Load()
    {
        // The table is created before the component lookup, so a failed lookup still leaves an
        // empty map and the getters return empty results instead of null.
        m_htParameterMap = new XPHashtable();

        IOKContext configContext = (IOKContext)AppWarmUp.GetOKConfigContext();
        IOKComponent component = null;
        
        // The component is located by the type identifier declared in
        // PORTAL_URLASMAPPINGS_COMPONENT_TYPE.
        component = configContext.getComponentByType(PORTAL_URLASMAPPINGS_COMPONENT_TYPE);
        
        // With no such component, a warning is logged and loading stops without an exception,
        // leaving the map empty.
        if (null == component)
        {
            log.Warn("Cannot retrieve component type: {0}", PORTAL_URLASMAPPINGS_COMPONENT_TYPE);
            return;
        }
                
        IOKSetting[] settings = component.querySettings(); 
       
        String strName;
        String strValue;
        int nSettingType;

        for (int j = 0; j < settings.length; j++)
        {
            strName = settings[j].getName();

            strValue = null;
            
            nSettingType = settings[j].getDataType();
            // Only data type 3 (a string, per the case comment) is accepted. Any other type aborts
            // Load with an XPException, but settings copied before it stay in the map. For
            // example, if the third setting has another type, the first two remain.
            switch (nSettingType)
            {
                // string setting
                case 3:
                    strValue = settings[j].getStringValue();
                    
                    // Settings with a null name or a null value are skipped without error.
                    if (null != strName && null != strValue) 
                    {
                        m_htParameterMap.PutElement(strName, strValue);
                    }
                    
                    break;
                    
                default:
        
                    throw new XPException("Unknown data type:" + nSettingType);
            }
            
        }

    }

    /**
     * Returns the same key enumeration as GetVarPackKeys. It is null only if Load has never run.
     */
    public IXPEnumerator GetParameterMapKeys()
    {
        if (null != m_htParameterMap)
        {
            return m_htParameterMap.GetKeys();
        }

        return null;
    }
    
    public String GetParameterMapValue(String strKey)
    {
        if (null != m_htParameterMap)
        {
            return XPConvert.ToString(m_htParameterMap.GetElement(strKey));
        }

        return null;
    }
    
    public IXPEnumerator GetVarPackKeys()
    {
        if (null != m_htParameterMap)
        {
            return m_htParameterMap.GetKeys();
        }

        return null;
    }

    /**
     * The whole argument is used as the setting name. No section part is split off.
     */
    protected Object GetValue(String strSectionAndName)
    {
        if (null != m_htParameterMap)
        {
            return XPConvert.ToString(m_htParameterMap.GetElement(strSectionAndName));
        }

        return null;
    }
    
    protected void ExpireContent()
    {
    }

    /**
     * Rebuilds from scratch, because Load starts with a new table.
     */
    protected void Reload()
    {
        Load();
    }

    /**
     * Identifier passed to getComponentByType in Load.
     */
    public static final String PORTAL_URLASMAPPINGS_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/urlasmappings";
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.varpacks.URLASMappingsVarPack");

}
