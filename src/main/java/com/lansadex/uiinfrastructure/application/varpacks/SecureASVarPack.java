package com.lansadex.uiinfrastructure.application.varpacks;

import com.lansadex.openfoundation.util.IXPEnumerator;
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
 * Query and gets secure space information stored in XML file or other sources.
 *
 */
public class SecureASVarPack extends BaseVarPack
{
    private static OpenLogger log = OpenLogService.GetLogger(
        OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.varpacks.SecureASVarPack");

    // VARPACK_ID is the string to refer to this var pack in the VarGroup class
    public static final String VARPACK_ID = "SecureASVarPack";

    // Secure space component type
    public static final String PORTAL_SECURESPACES_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/secureactivityspaces";

    // Xml data variables
    private static final String XML_ENTRY_SPACE = "space";

    private static final String XML_ENTRY_NAME = "name";

    // stores a list of strings denoting the names of secure activity spaces
    private XPHashtable m_htSecureASList;

    public String GetVarPackID()
    {
        return VARPACK_ID;
    }

    public IXPEnumerator GetVarPackKeys()
    {
        // Returns null, not an empty enumerator, before Load has run.
        if(m_htSecureASList == null)
        {
            return null;
        }
        else
        {
            return m_htSecureASList.GetKeys();
        }
    }

    /**
     * Gets whether an activity space is secured or not.
     * @param _sASName String, the name of the AS.
     * @return whether the AS is secured or not.
     */
    public boolean IsSpaceSecured(String _sASName)
    {
        // Unlike GetValue, this throws before Load instead of treating every space as unsecured.
        if(m_htSecureASList == null)
        {
            throw new XPException("The Secure AS has not been initialized.");
        }

        // A space is secured only if its name was loaded as a key. Names absent from the config
        // component, including when the component is missing, read as not secured.
        if(m_htSecureASList.ContainsKey(_sASName))
        {
            return true;
        }

        return false;
    }

    protected void ExpireContent(){}

    protected Object GetValue(String _strKey)
    {
        try
        {
            if(m_htSecureASList == null)
            {
                //AS not initialized.
                return null;
            }
            // Get the value associated with the key, if any.
            return m_htSecureASList.GetElement(_strKey);
        }
        catch(XPException e)
        {
            log.Error("SecureASVarPack::GetValue Unable to get the "+
                      "value for key: " + _strKey +
                      " The following error ocurred: " + e);
        }
        return null;
    }

    /**
     * Loads the secure spaces from the config service into m_htSecureASList
     */
    protected void Load()
    {
        LoadASIntoXPHashtable();
    }

    protected void Reload()
    {
        m_htSecureASList = null;
        Load();
    }

    private void LoadASIntoXPHashtable()
    {
        IOKComponent component = null;
        // The new table replaces the old list first, so previous names are gone even if reading
        // the component then fails.
        m_htSecureASList = new XPHashtable();

        // Get the openconfig context.  Each config context can have
        // several components.
        IOKContext configContext = AppWarmUp.GetOKConfigContext();

        // Secure space component
        component = configContext.getComponentByType(PORTAL_SECURESPACES_COMPONENT_TYPE);
        // See if component exists.
        if (null == component)
        {
            // A missing component leaves the list empty, so every space reads as not secured.
            log.Warn("Cannot retrieve component type: {0}", PORTAL_SECURESPACES_COMPONENT_TYPE);
            return;
        }

        IOKSetting[] settings = component.querySettings();
        for (int j = 0; j < settings.length; j++)
        {
            String strName = settings[j].getName();
            log.Debug("Secure activity space: " + strName);
            // Add the name and value to the hashtable.
            if (null != strName)
            {
                // Only the setting name is used, never its value. The name serves as both key and
                // value, so the table acts as a set.
                m_htSecureASList.PutElement(strName,strName);
            }
        }// end settings iteration
    }// end LoadASIntoXPHashtable()

    private void LoadASIntoXPHashtable(XPDocument xmlDoc)
    {
        if (xmlDoc == null)
        {
            throw new XPException("LoadASIntoXPHashtable called with null parameter.");
        }
        XPElement nTopNode = xmlDoc.GetDocumentElement();
        log.Info("The top root node is " + nTopNode.GetNodeName());
        if (nTopNode == null)
        {
            throw new XPException("The Secure AS list XML document top node not found.");
        }

        XPElement xpElem = xmlDoc.GetDocumentElement();
        // Reads every element named "space" under the root. Each must carry a "name" attribute,
        // and that name becomes the key.
        XPNodeList nlFirstLevel = xpElem.GetElementsByTagName(XML_ENTRY_SPACE);
        if (nlFirstLevel == null)
        {
            throw new XPException("The Secure AS list XML document first level nodes not found.");
        }
        //create the hashtable from the xml file
        m_htSecureASList = new XPHashtable();

        //iterate through the collection
        for(int i=0; i<nlFirstLevel.GetLength();i++) 
        {
            //check to see if the current node is a text node and ignore it
            if(!XPStringUtility.StartsWith(nlFirstLevel.Item(i).GetNodeName(),"#"))
            {
                //get the string within the name attribute
                String strKey   = ((XPElement)nlFirstLevel.Item(i)).GetAttributeNode(XML_ENTRY_NAME).GetNodeValue();
                String strValue = strKey;
                m_htSecureASList.PutElement(strKey,strValue);
            }// end if ignore text node
        }// end for
    }// end LoadASIntoXPHashtable()
}
