/*
 * Abstract base for var packs whose settings are read from an XML file in the configuration
 * directory. Load builds the file path from GetConfigPath and the subclass's file name, then
 * parses the document. LoadSettingsIntoXPHashtable flattens the two element levels under the root
 * into one table. Each key is the first-level element name followed directly by the second-level
 * element name, and each value comes from the "value" attribute. The typed getters join section
 * and name in the same way and convert whatever GetValue returns. Reload repeats Load, and the
 * table is swapped in only after a complete parse.
 */
package com.lansadex.uiinfrastructure.application.varpacks;

import com.lansadex.openfoundation.io.XPFileSystemObject;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.xml.dom.XPBuilder;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNodeList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.web.BaseVarPack;

public abstract class XMLBaseVarPack extends BaseVarPack 
{
    
    public abstract String GetVarPackID();
    
    public abstract String GetVarPackXMLFileName();
    
    /**
     * Section and name are joined with no separator to match the keys built during loading. For
     * example, section "Mail" and name "Host" look up "MailHost".
     */
    public String GetValueAsString(String strSection, String strName)
    {
        return XPConvert.ToString(GetValue(strSection + strName));
    }
    
    public int GetValueAsInt(String strSection, String strName) 
    {
        return XPConvert.ToInteger(GetValue(strSection + strName));
    }
    
    public boolean GetValueAsBoolean(String strSection, String strName) 
    {
        return XPConvert.ToBoolean(GetValue(strSection + strName));
    }
    
    protected Object GetValue(String strSectionAndName)
    {
        // Load must have finished before this is called, because the table field is only assigned
        // at the end of LoadSettingsIntoXPHashtable.
        return m_htXMLNameValuePairs.GetElement(strSectionAndName);
    }
    
    public IXPEnumerator GetVarPackKeys() 
    {
        return m_htXMLNameValuePairs.GetKeys(); 
    }   
        
    protected void ExpireContent() { }
    
    protected void Load() 
    {
        log.Debug("Loading " + GetVarPackID() + " VarPack.");
        String strFileSeparator = XPFileSystemObject.GetPathSeparator();      
        
        // Joins the configuration directory and the subclass's file name with the platform path
        // separator. The result is then passed through GeneralHelpers.FormatPath with that same
        // separator.
        String strXMLFilePath = GetConfigPath() + strFileSeparator + GetVarPackXMLFileName();   
        
        strXMLFilePath = GeneralHelpers.FormatPath(strXMLFilePath, strFileSeparator, false);
        
        // Load the XML file at the strXMLFilePath
        XPDocument xmlDoc = XPBuilder.LoadDocument(strXMLFilePath);
        
        // A document that cannot be loaded is logged and turned into an XPException, so Load fails
        // instead of leaving an empty pack.
        if (xmlDoc == null) 
        {
            log.Error("VarPack " + GetVarPackID() + " could not load XML document from " + strXMLFilePath);
            throw new XPException("VarPack " + GetVarPackID() + " could not load XML document from " + strXMLFilePath);
        } 
        
        LoadSettingsIntoXPHashtable(xmlDoc);
        
        log.Debug("Finished loading " + GetVarPackID() + " XML document from " + strXMLFilePath + ".");
    }
        
    protected void LoadSettingsIntoXPHashtable(XPDocument xmlDoc) 
    {        
        // This method is protected and can be called directly, so it repeats the null check Load
        // already made.
        if (xmlDoc == null) 
        {
            throw new XPException("VarPack " + GetVarPackID() + " XML document (" + GetVarPackXMLFileName() + ") not found.");
        }
        
        /*                                      */
        /*** Get the list of first level nodes ***/
        /*                                      */
        XPElement nTopNode = xmlDoc.GetDocumentElement();
        
        if (nTopNode == null) 
        {
            throw new XPException("VarPack " + GetVarPackID() + " XML document (" + GetVarPackXMLFileName() + ") root node not found.");
        }
        
        // we want first level children of nTopNode (where top node is the Document element of the file)
        XPNodeList nlFirstLevel = nTopNode.GetChildNodes(); 
        
        if (nlFirstLevel == null) 
        {
            throw new XPException("VarPack " + GetVarPackID() + " XML document (" + GetVarPackXMLFileName() + ") first level nodes not found.");
        }
        
        // Entries are collected in a local table and assigned to the field only at the end. An
        // exception partway through therefore leaves the previously loaded values in place.
        XPHashtable htXMLNameValuePairs = new XPHashtable();
        
        /*                                                                         */
        /*** Iterate through the first level nodes.  Loading their children as well */
        /*                                                                         */
        for (int i = 0; i < nlFirstLevel.GetLength(); i++) 
        {
            // skip comment nodes
            if (nlFirstLevel.Item(i).GetNodeName().startsWith(STR_COMMENT_PREFIX)) 
            {
                // DOM gives comments and text nodes names beginning with "#" ("#comment",
                // "#text"). This test therefore skips both comments and the whitespace between
                // elements, at both levels.
                continue;
            } 
            
            // Get list of second level Nodes
            XPNodeList nlSecondLevel = nlFirstLevel.Item(i).GetChildNodes();  
            
            String sFirstLevelName = nlFirstLevel.Item(i).GetNodeName();
            
            for (int j = 0; j < nlSecondLevel.GetLength(); j++) 
            {
                String sName = nlSecondLevel.Item(j).GetNodeName();
                
                if (sName.startsWith(STR_COMMENT_PREFIX)) 
                {
                    continue;
                }
                                
                // For example, <Limits><Max value="10"/></Limits> produces key "LimitsMax" with
                // value "10".
                String sKey = sFirstLevelName + sName;
                
                // Every second-level node that is not skipped is cast to XPElement and read
                // through its "value" attribute node, which is the same name VALUE_ATTRIBUTE
                // holds.
                String sValue = ((XPElement)nlSecondLevel.Item(j)).GetAttributeNode("value").GetNodeValue();
                
                htXMLNameValuePairs.PutElement(sKey, sValue);
            }
        }
        
        m_htXMLNameValuePairs = htXMLNameValuePairs;
    }
        
    protected void Reload() 
    {
        Load();
    }
   
    public XMLBaseVarPack() 
    { 
        super();
    }
    
    /**
     * Stays null until the first complete run of LoadSettingsIntoXPHashtable.
     */
    private XPHashtable m_htXMLNameValuePairs;
    
    protected static final String STR_COMMENT_PREFIX = "#";   
    
    protected static final String VALUE_ATTRIBUTE = "value";
    
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.varpacks.XMLBaseVarPack");
}
