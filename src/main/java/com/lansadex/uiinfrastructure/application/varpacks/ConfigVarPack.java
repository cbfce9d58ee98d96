package com.lansadex.uiinfrastructure.application.varpacks;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNodeList;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.web.BaseVarPack;

/**
 * Query and gets config values stored in XML file or other sources.
 *
 */
public class ConfigVarPack extends BaseVarPack
{
    private static OpenLogger log = OpenLogService.GetLogger(
    	OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack");
    
	// VARPACK_ID is the string to refer to this var pack in the VarGroup class
	public static final String VARPACK_ID = "ConfigVarPack";
    
    // Component types
    public static final String PORTAL_MAINURLS_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/mainurls";
    public static final String PORTAL_SYSTEMPROPERTIES_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/systemproperties";
    public static final String PORTAL_URLMAPPING_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/urlmapping";
    public static final String PORTAL_PERSONALSETTINGS_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/personalsettings";
    public static final String PORTAL_CACHEDSETTINGS_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/cachedsettings";
    public static final String PORTAL_AUTHENTICATION_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/authentication";
    public static final String PORTAL_SECURITY_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/security";
    public static final String PORTAL_INTERNATIONAL_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/international";
    
    // Platform the var pack was initialized for
    protected boolean m_bIsJava = false;
    protected boolean m_bIsDotNet = false;
    
    // Config settings keyed by section name plus setting name
    protected XPHashtable m_htConfigXMLSettings;
    
    // security mode constants
	public static final int SECURITY_MODE_NO_SSL 			   = 0 ;
	public static final int SECURITY_MODE_SSL_CRITICAL_AS_ONLY = 1 ;
	public static final int SECURITY_MODE_SSL_ALL 			   = 2 ;
	public static final int SECURITY_MODE_SSL_ACCELERATOR 	   = 3 ;

	public static final String APP_PLATFORM_DOT_NET = "DotNet" ;
	public static final String APP_PLATFORM_JAVA	= "Java" ;

    public String GetVarPackID()
    {
        return VARPACK_ID;
    }

    /**
     * Matches the platform name ignoring case, so "java" or "DOTNET" also work. Any other name
     * only logs an error: both GetIsJava and GetIsDotNet then return false, and the var pack is
     * still built. The settings table is not created here. It stays null until Load runs.
     */
    public ConfigVarPack(String _strPlatform)
    {
		if ( 0 == XPStringUtility.CompareIgnoreCase(  APP_PLATFORM_DOT_NET , _strPlatform ) )
		{
        	m_bIsDotNet = true ;
			m_bIsJava = false ;
		}
		else if ( 0 == XPStringUtility.CompareIgnoreCase( APP_PLATFORM_JAVA , _strPlatform ))
		{
		    m_bIsDotNet = false ;
			m_bIsJava = true ;
		}
		else
		{
		    log.Error("ConfigVarPack initialized with unknown platform (expecting DotNet or Java): " + _strPlatform);
		}
    }

    /**
     * Get the Hashtable that stores the config settings.
     */    
	public XPHashtable GetConfigXMLSettings()
	{
        // Returns the field itself, not a copy, and null before Load has run. Changes made through
        // it are seen by every getter until Load or Reload builds a new table.
        return m_htConfigXMLSettings;
	}

    /**
     * Gets an indicator as to whether Java is used or not.
     * @return true if the Java platform is used.
     */    
	public boolean GetIsJava()
	{
		return m_bIsJava;
	}

    /**
     * Gets an indicator as to whether .Net is used or not.
     * @return true if the .Net platform is used.
     */    
	public boolean GetIsDotNet()
	{
		return m_bIsDotNet;
	}
	
    /**
     * Returns the integer value of the config item described by Section, 
     * Sub-section and Attribute.
     *
     * @param _strSection The name of the keyword Section, which the key located.
     * @param _strSubSection The name of the keyword Subsection, which the key located.
     * @param _strAttribute The name of the keyword Attribute, which the key located.
     * Please note these three params cannot be empty.
     * @return The value of the key described by Section, Sub-section and Attribute.
     * @throws XPException if the value is not found or empty.
     * @see #GetConfigValueAsString
     */
    public int GetConfigValueAsInt(String _strSection, String _strSubSection, String _strAttribute)
	{
        String strValue = GetConfigValueAsString(_strSection, _strSubSection, _strAttribute);
		// An empty string here means the key was missing or the lookup threw, because
		// GetConfigValueAsString turns null into an empty string. Either case throws instead of
		// being parsed.
		if (strValue == null || "".equals(strValue))
		{
	    	throw new XPException("Unable to retrieve config value " + _strSection + " : " + _strSubSection + " : " + _strAttribute + " as integer.  Value was null or empty.");
		}
		else
		{
            return XPConvert.ToInteger(strValue);
		}
    }
    
    /**
     * Returns the string value of the config item described by Section, 
     * Sub-section and Attribute. This is the key function to get config data.
     *
     * @param _strSection The name of the keyword Section, which the key located.
     * @param _strSubSection The name of the keyword Subsection, which the key located.
     * @param _strAttribute The name of the keyword Attribute, which the key located.
     * Please note these three params cannot be empty.
     * @return The value of the key described by Section, Sub-section and Attribute. If not found, or any error occurred, return empty string.
     * @see #GetConfigValues
     */
    public String GetConfigValueAsString(String _strSection, String _strSubSection, String _strAttribute)
    {
		// Null from the lookup becomes an empty string, whether the key is missing or the lookup
		// threw, so callers can't tell the two apart. This public path always reports errors.
		String strRetVal = InternalGetConfigValueAsString(_strSection, _strSubSection , _strAttribute, true);
		if (strRetVal == null)
		{
		    strRetVal = "";
		}
		return strRetVal;
    }
    
    /**
     * Retrieves config values from the configuration XML.  Logs errors only if told to do so.
     */
    protected String InternalGetConfigValueAsString(String _strSection, String _strSubSection, String _strAttribute, boolean bReportErrors)
	{
	    // Logs just a debugging statement
    	log.Debug("Retrieving Config Value from xml doc: " + _strSection + ", " + _strSubSection + ", " + _strAttribute +".");
        String strRetVal = null;
		try
		{
		    // The key is the section name followed directly by the subsection, with no separator
		    // and without the attribute. This matches how LoadComponentSettings builds keys:
		    // "Security" and "Mode" give "SecurityMode". With no separator, "Sec" and "urityMode"
		    // give the same key. The attribute appears only in the log.
		    String strKey = _strSection + _strSubSection;
		    strRetVal = XPConvert.ToString(m_htConfigXMLSettings.GetElement(strKey));
		}
		catch(Exception e)
		{
		    // Any exception, such as the table still being null before Load, yields null. It is
		    // logged only when bReportErrors is set and error logging is on.
		    if (((bReportErrors) && (log.IsErrorEnabled())))
		    {
	    		String strError = "GetConfigValueAsString() failed.";
	    		strError += "  The section is " + _strSection + " and the subsection is " + _strSubSection + ".";
    		    log.Error(e, strError);
            }
		    strRetVal = null;
		}
		return strRetVal;
    }

    /**
     * Returns the a collection of values of config data described by Section, 
     * Sub-section and Attribute. This is the key function to get config data.
     *
     * @param _strSection The name of the keyword Section, which the key located.
     * @param _strSubSection The name of the keyword Subsection, which the key located.
     * @param _strAttribute The name of the keyword Attribute, which the key located.
     * Please note these three params cannot be empty.
     * @return The value of the keys described by Section, Sub-section and Attribute. If not found, or any error occurred, return empty array.
     * @see #GetConfigValueAsString
     */
    public Object[] GetConfigValues(String _strSection, String _strSubSection, String _strAttribute)
    {
        return InternalGetConfigValues(_strSection, _strSubSection , _strAttribute, true);
    }
    
    /**
     * Retrieves config values from the configuration XML.  Logs errors only if told to do so.
     */
    protected Object[] InternalGetConfigValues(String _strSection, String _strSubSection, String _strAttribute, boolean bReportErrors)
    {
	    // Logs just a debugging statement
		if (((bReportErrors) && (log.IsInfoEnabled())))
		{
	    	log.Debug("Retrieving Config Values from xml doc: " + _strSection + ", " + _strSubSection + ", " + _strAttribute +".");
        }
        XPArrayList alElements = new XPArrayList();
		try
		{
            // Get all the keys that contain the section name.
            IXPEnumerator eKeys = m_htConfigXMLSettings.GetKeys();
            while (eKeys.MoveNext())
            {
				String strKey = XPConvert.ToString(eKeys.GetCurrent());
				// Only the section prefix selects values; subsection and attribute are ignored. A
				// prefix also matches longer names, so "Security" picks up keys from a section
				// named "SecurityExtra". Values come in the table's key order, not load order.
				if (XPStringUtility.StartsWith(strKey, _strSection))
				{
				    alElements.Add(m_htConfigXMLSettings.GetElement(strKey));
				}
            }
		}
		catch(Exception e)
		{
		    if (((bReportErrors) && (log.IsErrorEnabled())))
		    {
    		    String strError = "GetConfigValues() failed.";
	    		strError += "  The Section was " + _strSection + ".";
    		    log.Error(e, strError);
            }
		    // On failure the caller gets an empty array, not the values gathered before the error.
		    return new Object[0];
		}
		return alElements.ToArray();
    }

    /**
     * Get the config XML element.
     */
    protected static XPElement InternalGetXMLElement(XPDocument _xmlDoc, String _strSection, String _strSubSection)
    {
        // Takes the first element named after the section under the root, then the first element
        // named after the subsection under it. Returns null if either is absent.
        XPElement xmlRoot = _xmlDoc.GetDocumentElement();
        XPNodeList xmlList = xmlRoot.GetElementsByTagName(_strSection);
        
        if (xmlList != null && xmlList.GetLength() > 0)
        {
            XPElement xmlSection = (XPElement)xmlList.Item(0);
            
            XPNodeList xmlSubList = xmlSection.GetElementsByTagName(_strSubSection);
            if (xmlSubList != null && xmlSubList.GetLength() > 0)
            {
                return (XPElement)xmlSubList.Item(0);
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Gets the enumerator of all cached settings keys.
     * @return an enumerator of xml settings keys names.
     */        
    public IXPEnumerator GetVarPackKeys()
	{
        // m_htConfigXMLSettings is null until Load has run, so calling this earlier throws.
        return m_htConfigXMLSettings.GetKeys();
	}

    /**
     * Nothing expires on its own. Values change only when Reload reads the config service again.
     */
    protected void ExpireContent()
    {
    }

    /**
     * _strKey must be the full key, section name plus setting name, as built in
     * LoadComponentSettings.
     */
    protected Object GetValue(String _strKey)
    {
        // Get the value associated with the key, if any.
        return m_htConfigXMLSettings.GetElement(_strKey);
    }

	protected void Load()
	{
		// Load the XML settings from the config service
		LoadSettingsIntoXPHashtable();
        log.Info("Finished loading uiinfrastructure config XML document.");
	}

    /**
     * Loads settings from the component types specified in the config service into m_htConfigXMLSettings.
     */
    protected void LoadComponentSettings(IOKComponent component, String sectionName)
    {
        // A missing component only logs a warning. That section then has no keys, and lookups into
        // it return empty.
        if (null == component)
        {
            log.Warn("Passing in null OpenConfig component for section name: {0}", sectionName);
            return;
        }

        IOKSetting[] settings = component.querySettings();
        for (int j = 0; j < settings.length; j++)
        {
            String strName = settings[j].getName();
            String strValue = null;
            // Convert the setting value to a string according to its data type.
            int nSettingType = settings[j].getDataType();  
            // Each data type code is read through its own getter and turned into a string, so
            // every stored value is a string. Any other code throws and stops the whole load,
            // leaving only the sections read before it in the table.
            switch (nSettingType)
            {
                case 0:
                    strValue = XPConvert.ToString(settings[j].getBooleanValue());
                    break;
                case 1:
                    strValue = XPConvert.ToString(settings[j].getIntValue());
                    break;
                case 2:
                    strValue = XPConvert.ToString(settings[j].getFloatValue());
                    break;
                case 3:
                    strValue = settings[j].getStringValue();
                    break;
                case 4:
                    strValue = XPConvert.ToString(settings[j].getDateValue());
                    break;
                default:
                    throw new XPException("Unknown data type:" + nSettingType);
            }// end switch

            String strKey;
            // Settings with a null name or null value are skipped, not stored.
            if ((null != strName) && (null != strValue))
            {
                // The section name passed in becomes the key prefix, so it must match the
                // _strSection callers pass to the getters.
                strKey = sectionName + strName;
                // Add the name and value to the hashtable.
                m_htConfigXMLSettings.PutElement(strKey,strValue);
            }
        }// end settings iteration
    }// end LoadComponentSettings()

    /**
     * Loads the settings from various component types into the XPHashtable.
     */
    private void LoadSettingsIntoXPHashtable()
    {
        IOKComponent component = null;

        // A fresh table replaces the previous one before any component is read. If a later
        // component throws, the new table holds only the sections read before it.
        m_htConfigXMLSettings = new XPHashtable();

        // Get the openconfig context.  Each config context can have
        // several components.
        IOKContext configContext = AppWarmUp.GetOKConfigContext();

        // Each component can have a different config groups and
        // multiple variables within each group.
        // URLs.
        component = configContext.getComponentByType(PORTAL_MAINURLS_COMPONENT_TYPE);
        LoadComponentSettings(component, "MainURLs");

        // System Properties section.
        component = configContext.getComponentByType(PORTAL_SYSTEMPROPERTIES_COMPONENT_TYPE);
        LoadComponentSettings(component, "SystemProperties");

        // URL Mapping Section
        component = configContext.getComponentByType(PORTAL_URLMAPPING_COMPONENT_TYPE);
        LoadComponentSettings(component, "URLMapping");

        // Personal Settings Section
        component = configContext.getComponentByType(PORTAL_PERSONALSETTINGS_COMPONENT_TYPE);
        LoadComponentSettings(component, "PersonalSettings");

        // Cached Settings Section
        component = configContext.getComponentByType(PORTAL_CACHEDSETTINGS_COMPONENT_TYPE);
        LoadComponentSettings(component, "CachedSettings");
        
        // Authentication Section
        component = configContext.getComponentByType(PORTAL_AUTHENTICATION_COMPONENT_TYPE);
        LoadComponentSettings(component, "Authentication");

        // Security Section
        component = configContext.getComponentByType(PORTAL_SECURITY_COMPONENT_TYPE);
        LoadComponentSettings(component, "Security");

        // International Section
        component = configContext.getComponentByType(PORTAL_INTERNATIONAL_COMPONENT_TYPE);
        LoadComponentSettings(component, "International");
     }// end LoadSettingsIntoXPHashtable()

    /**
     * Loads the settings from config into the XPHashtable.
     */
    private void LoadSettingsIntoXPHashtable(XPDocument xmlDoc)
    {
        // The table is reset before the null check, so a null document leaves an empty table
        // behind the exception.
        m_htConfigXMLSettings = new XPHashtable();
	    if (xmlDoc == null)
		{
			throw new XPException("Config XML document not found.");
		}

	    XPElement nTopNode = xmlDoc.GetDocumentElement();
	    log.Info("The top root node of x_config.xml is " + nTopNode.GetNodeName());
	    if (nTopNode == null)
		{
			throw new XPException("Config XML document top node not found.");
		}

	    XPNodeList nlFirstLevel = nTopNode.GetChildNodes();
	    if (nlFirstLevel == null)
		{
			throw new XPException("Config XML document first level nodes not found.");
		}

	    for (int i = 0; i <nlFirstLevel.GetLength(); i++ )
	    {
	        // Node names starting with "#" belong to DOM text and comment nodes, such as the
	        // whitespace between elements.
	        if (!nlFirstLevel.Item(i).GetNodeName().startsWith("#"))
			{ //have to add # because #text was also here.
			    XPNodeList nlSecondLevel = nlFirstLevel.Item(i).GetChildNodes();
			    String sFirstLevelName = nlFirstLevel.Item(i).GetNodeName();

			    for (int k = 0; k < nlSecondLevel.GetLength(); k++ )
			    {
			        String sName = nlSecondLevel.Item(k).GetNodeName();
			        if (!sName.startsWith("#"))
					{ //ignore the text nodes
					    // The key is the first-level element name plus the second-level element
					    // name, e.g. "Security" and "Mode" give "SecurityMode". This is the same
					    // shape as the keys built from the config service.
					    String sKey = sFirstLevelName + sName;
					    // Every second-level element is expected to carry a "value" attribute. The
					    // element's own text is not read.
					    String sValue = (((XPElement)nlSecondLevel.Item(k)).GetAttributeNode("value")).GetNodeValue();
					    m_htConfigXMLSettings.PutElement(sKey,sValue);
                    }
                }
            }
        }
    }// end LoadSettingsIntoXPHashtable()

	protected void Reload()
	{
        // Load always starts by building a new table, so the previous settings are discarded even
        // if loading then fails.
        m_htConfigXMLSettings = null;  // cleanup
	    Load();
	}
}// end class
