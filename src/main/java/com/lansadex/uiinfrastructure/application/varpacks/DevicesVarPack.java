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
 * Query and gets device info stored in XML file or other sources.
 *
 */
public class DevicesVarPack extends BaseVarPack
{
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.varpacks.DevicesVarPack");

    // VARPACK_ID is the string to refer to this var pack in the VarGroup class
	public static final String VARPACK_ID = "DevicesVarPack";

    // Device component type
    public static final String PORTAL_DEVICES_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/devices";

    /**
     * Joins section and subsection in lookup keys: "WMLDevice" and "Accept" give
     * "WMLDevice.Accept". Names from the config service are stored as keys unchanged, so they must
     * already have this form to be found.
     */
    private static final String SECTION_SUBSECTION_SEPARATOR = ".";

    private String m_strApplicationBaseURL = "";

    // Device settings keyed by setting name
    private XPHashtable m_htDevicesXMLSettings;

    /**
     * Gets the current application's base URL
     * @return the current application's base URL
     */
    public String GetApplicationBaseURL()
    {
	    return m_strApplicationBaseURL;
	}

	/**
     * Returns the type of the device base on browser's accepts and user_agent headers.
     * @param strAcceptsHeader HTTP_ACCEPTS, strUserAgentHeader HTTP_USER_AGENT
     * @return "_HTML32", "_WML" or null for the standard HTML device
     */
	public String GetDevice(String strAcceptsHeader, String strUserAgentHeader)
	{
	    String strSubSection = "";
        // The table is null only before Load has run. Load always creates it, even when the
        // devices component is missing.
        if (null == m_htDevicesXMLSettings)
        {
            log.Error("Unable to get devices xml file.  Returning standard HTML Device.");
            return null;
        }

	    // check for HTML first
        if (strUserAgentHeader != null)
        {
            // User-Agent header: (only used by legacy browsers)
            Object[] oDevices = InternalGetDeviceValues("HTMLDevice");
            // The user agent is checked first, so a browser listed under HTMLDevice gets "_HTML32"
            // even if its Accept header would select WML. Each listed value matches as a
            // substring, and an empty value matches every user agent.
            for(int i=0; i<oDevices.length; i++)
            {
                String strAgent = XPConvert.ToString(oDevices[i]);
                if ((strAgent != null) && (strUserAgentHeader.indexOf(strAgent) > -1))
                    return "_HTML32";
            }
        }
        if (strAcceptsHeader != null)
        {
            // Accept header
            strSubSection = "Accept";
            // Only one WML value is checked, as a substring of the Accept header. When the lookup
            // gives null the check is skipped and the standard device is returned.
            String strAttrValue = InternalGetDeviceValueAsString("WMLDevice", strSubSection);
            if (strAttrValue != null)
            {
                if (strAcceptsHeader.indexOf(strAttrValue) != -1)
                    return "_WML";
            }
        }
        //currently not reporting any non-html device but will default to html
	    return null;
	}

    /**
     * Returns the string value of the device item described by Section and
     * Sub-section.
     *
     * @param _strSection The name of the keyword Section, which the key located.
     * @param _strSubSection The name of the keyword Subsection, which the key located.
     * @return The value of the key described by Section and Sub-section. If not found, or any error occurred, return null.
     * @see #InternalGetDeviceValues
     */
    protected String InternalGetDeviceValueAsString(String _strSection, String _strSubSection)
	{
	    // Logs just a debugging statement
    	log.Debug("Retrieving device Value from xml doc: " + _strSection + ", " + _strSubSection + ".");
        String strRetVal = null;
		try
		{
		    String strKey = _strSection + SECTION_SUBSECTION_SEPARATOR + _strSubSection;
		    strRetVal = XPConvert.ToString(m_htDevicesXMLSettings.GetElement(strKey));
		}
		catch(Exception e)
		{
    		// Errors are always logged here, with no flag to silence them, and the result stays
    		// null.
    		String strError = "GetDeviceValueAsString() failed.";
    		strError += "  The section is " + _strSection + " and the subsection is " + _strSubSection + ".";
		    log.Error(e, strError);
		}
		return strRetVal;
    }

    /**
     * Returns the list of values of device items described by Section. 
     *
     * @param _strSection The name of the keyword Section, which the key located.
     * @return The values of the keys starting with Section. If any error occurred, return the values found so far.
     * @see #InternalGetDeviceValueAsString
     */
    protected Object[] InternalGetDeviceValues(String _strSection)
    {
	    // Logs just a debugging statement
    	log.Debug("Retrieving device Values from xml doc: " + _strSection + ".");
        XPArrayList alElements = new XPArrayList();
		try
		{
            // Get all the keys that contain the section name.
            IXPEnumerator eKeys = m_htDevicesXMLSettings.GetKeys();
            while (eKeys.MoveNext())
            {
				String strKey = XPConvert.ToString(eKeys.GetCurrent());
				// Prefix match on the section name: "HTMLDevice" collects every key starting with
				// it, in the table's key order.
				if (XPStringUtility.StartsWith(strKey, _strSection))
				{
				    alElements.Add(m_htDevicesXMLSettings.GetElement(strKey));
				}
            }
		}
		catch(Exception e)
		{
    		String strError = "GetDeviceValues() failed.";
    		strError += "  The Section was " + _strSection + ".";
		    log.Error(e, strError);
		}
		return alElements.ToArray();
    }

    public String GetVarPackID()
    {
        return VARPACK_ID;
    }

    /**
     * Gets the enumerator of all cached settings keys.
     * @return an enumerator of xml settings keys names.
     */
    public IXPEnumerator GetVarPackKeys()
	{
        // Throws if called before Load, while the table is still null.
        return m_htDevicesXMLSettings.GetKeys();
	}

    protected void ExpireContent()
    {
    }

    protected Object GetValue(String _strKey)
    {
        // Get the value associated with the key, if any.
        return m_htDevicesXMLSettings.GetElement(_strKey);
    }

    /**
     * Loads the settings from the config service into m_htDevicesXMLSettings
     */
	protected void Load()
	{
	    LoadSettingsIntoXPHashtable();
        log.Info("Finished loading device config XML document.");
    }

    /**
     * Loads component types values from the config service into m_htDevicesXMLSettings.
     */
    private void LoadSettingsIntoXPHashtable()
    {
        IOKComponent component = null;

        m_htDevicesXMLSettings = new XPHashtable();

        // Get the openconfig context.  Each config context can have
        // several components.
        IOKContext configContext = AppWarmUp.GetOKConfigContext();

        // Device Component
        component = configContext.getComponentByType(PORTAL_DEVICES_COMPONENT_TYPE);
        // See if component exists.
        if (null == component)
        {
            // With no devices component the table stays empty, so GetDevice returns null, the
            // standard HTML device, for every request.
            log.Warn("Cannot retrieve component type: {0}", PORTAL_DEVICES_COMPONENT_TYPE);
            return;
        }
        IOKSetting[] settings = component.querySettings();
        for (int j = 0; j < settings.length; j++)
        {
            String strName = settings[j].getName();
            String strValue = null;
            // Convert the setting value to a string according to its data type.
            int nSettingType = settings[j].getDataType();  
            // Same data type handling as ConfigVarPack.LoadComponentSettings. Any other code
            // throws and leaves the table partly filled.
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

            if ((null != strName) && (null != strValue))
            {
                // Add the name and value to the hashtable.
                // No section or subsection is added to the key.
                m_htDevicesXMLSettings.PutElement(strName,strValue);
            }
        }// end settings iteration

    }// end LoadSettingsIntoXPHashtable()

	private void LoadSettingsIntoXPHashtable(XPDocument xmlDoc)
	{
        // XML doc settings consists of Section, Subsection, entry, value
        // Only the first two levels' names make up the hashtable key so the Get
        // can consist easily of one string.  The entry name is not saved.

	    if (xmlDoc == null)
		{
			throw new XPException("Config XML document not found.");
		}
	    XPElement nTopNode = xmlDoc.GetDocumentElement();
	    log.Info("The top root node of devices.xml is " + nTopNode.GetNodeName());
	    if (nTopNode == null)
		{
			throw new XPException("Config XML document top node not found.");
		}

	    XPNodeList nlFirstLevel = nTopNode.GetChildNodes();
	    if (nlFirstLevel == null)
		{
			throw new XPException("Config XML document first level nodes not found.");
		}
	    // Keys are the first-level name plus the second-level name, joined without a separator. A
	    // null document or root throws before the table is replaced.
	    m_htDevicesXMLSettings = new XPHashtable();
	    for (int i = 0; i < nlFirstLevel.GetLength(); i++ )
	    {
	        if (!nlFirstLevel.Item(i).GetNodeName().startsWith("#"))
			{ // have to add # because #text was also in the childnode collection
			    XPNodeList nlSecondLevel = nlFirstLevel.Item(i).GetChildNodes();
			    String sFirstLevelName = nlFirstLevel.Item(i).GetNodeName();
			    for (int k = 0; k < nlSecondLevel.GetLength(); k++)
			    {
			        String sName = nlSecondLevel.Item(k).GetNodeName();
			        if (!sName.startsWith("#"))
					{
					    String sKey = sFirstLevelName + sName;
					    String sValue = (((XPElement)nlSecondLevel.Item(k)).GetAttributeNode("value")).GetNodeValue();
					    m_htDevicesXMLSettings.PutElement(sKey,sValue);
                    }
                }
            }
        }
    }// end LoadSettingsIntoXPHashtable()

	/**
	 * Left empty: device settings stay as first loaded, and reloading this var pack does not read
	 * the config service again.
	 */
	protected void Reload()
	{
	}
}
