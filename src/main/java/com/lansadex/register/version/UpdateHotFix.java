package com.lansadex.register.version;

import com.lansadex.register.config.XMLNodeHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Ant task used to update the component version and hotfix entries of a version file
 * based on the version information specified in a version node file.
 * 
 *
 */
public class UpdateHotFix extends Task
{
    private File mVersionFile = null;
    private File mVersionInfoFile = null;
    private String mComponentName = "";
    /**
     * Defaults to false: only the first component node with the given name is compared and
     * updated.
     */
    private boolean mMultiComponent = false;

    /**
     * Sets the version file to update.
     */
    public void setVersionFile(File versionDetailsFile) {
        mVersionFile = versionDetailsFile;
    }

    /**
     * Sets the file holding the source version information.
     */
    public void setVersionNodeFile(File versionInfoFile) {
        mVersionInfoFile = versionInfoFile;
    }

    /**
     * Sets the name of the component to update.
     */
    public void setComponentName(String componentName) {
        mComponentName = componentName;
    }

    /**
     * If multiComponent is true, the component node to update is the one whose
     * version matches the source version up to the last period; if none matches,
     * a new component node is added.
     */
    public void setMultiComponent(boolean multiComponent) {
        mMultiComponent = multiComponent;
    }

    /**
     * @see org.apache.tools.ant.Task#execute()
     */
    public void execute() throws BuildException
    {
        // The name starts empty, so the componentname attribute is effectively required.
        if (mComponentName.length() < 1) {
            throw new BuildException("The componentname attribute must be set to a string > 0 characters in length.");
        }

        if (mVersionFile == null) {
            throw new BuildException("The versionfile attribute must be set.");
        } else if (!mVersionFile.exists()) {
            throw new BuildException("The versionfile attribute must be set and the file must exist.");
        }

        if (mVersionInfoFile == null) {
            throw new BuildException("The versioninfofile attribute must be set and exist.");
        } else if (!mVersionInfoFile.exists()) {
            throw new BuildException("The versioninfofile attribute must be set and the file must exist.");
        }

        log("Version File: " + mVersionFile.getAbsolutePath(), Project.MSG_VERBOSE);
        log("Version Node File: " + mVersionInfoFile.getAbsolutePath(), Project.MSG_VERBOSE);

        try
        {
           // Load both version and prop file
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            
            // Both files are parsed before any lookup, so a malformed or unreadable file fails the
            // task through the catches at the end.
            Document versionInfoDoc = db.parse(mVersionInfoFile);
            Document versionDoc = db.parse(mVersionFile);
            
            String newVersion = "";
            try 
            {    
                // Get the source component node from the source file
                Node sourceComponentNode = org.apache.xpath.XPathAPI.selectSingleNode(versionInfoDoc, 
                				"/product/components/component[@name='"+mComponentName+"']");
                // If the source file has no component of this name, no updates are made.
                if (sourceComponentNode == null) {
                    log("The component specified, " + mComponentName + ", does not exist in the file " + mVersionInfoFile.toString() + ".  No updates will be made.", Project.MSG_VERBOSE);
                    return;
                }
                Attr sourceVersionAttribute = (Attr)org.apache.xpath.XPathAPI.selectSingleNode(sourceComponentNode, "@version");
                // The installer node is used only later by SetHotFixVersion. If it is missing,
                // that step throws and the write after it never runs.
                Node sourceInstallerNode = org.apache.xpath.XPathAPI.selectSingleNode(versionInfoDoc, 
                                "/product/installers/installer");
                log(sourceVersionAttribute.getNodeValue(), Project.MSG_VERBOSE);
                
                String sourceVersion = sourceVersionAttribute.getNodeValue();
                
                // check if the component exists in the current file; if it does, update its version
                // from the source version file, otherwise add the source component node
                
                try 
                {
                    NodeList componentNodes = org.apache.xpath.XPathAPI.selectNodeList(versionDoc, 
                    				"/product/components/component[@name='"+mComponentName+"']");
                    String componentVersion = "";
                    if (!mMultiComponent)
                    {
                        if (componentNodes.getLength() == 0)
                        {
                            // This specific version does not exist in the current version xml file.  Add it.
                            log("The component specified, " + mComponentName + " does not exist in the file " + mVersionFile.toString() + 
                                    ".  A new entry will be made as opposed to an update.", Project.MSG_VERBOSE);
                            Node componentsNode = org.apache.xpath.XPathAPI.selectSingleNode(versionDoc, 
                            				"/product/components");
                            // importNode with deep set to true copies the source element and its
                            // children into this document; a node owned by the other document
                            // cannot be appended directly.
                            componentsNode.appendChild(versionDoc.importNode(sourceComponentNode, true));
                        }
                        else
                        {
                            // The component exists, check to see if the version number is equal to or less than the new version number
                            componentVersion = componentNodes.item(0).getAttributes().getNamedItem("version").getNodeValue();
                            // The existing version goes first and the source version second, so
                            // true means the source is newer. Both need four numeric parts;
                            // otherwise the BuildException reaches the catch below.
                            if (ComparisonVersionIsGreater(componentVersion, sourceVersion)) {
                                // The current version is less than the new version, update it
                                log("Current component version is older than hot fix's component version.  Updating component version.", Project.MSG_VERBOSE);
                                XMLNodeHelper.SetAttribute(componentNodes.item(0), "version", sourceVersion, true);
                            }
                            else {
                                log("Current component version is newer or the same as the hot fix's version.  Leaving version alone.", Project.MSG_VERBOSE);
                            }
                        } 
                    }
                    else 
                    {
                        // The digits before the last period must match, then the version of that component node is compared against that of the
                        // source component node version.
                        String sourceVersionStringMMSP = sourceVersion.substring(0,sourceVersion.lastIndexOf('.'));
                        String componentVersionMMSP = "";
                        boolean bFound = false;
                        for (int i = 0; i < componentNodes.getLength() && !bFound; i++)
                        {
                            componentVersion = componentNodes.item(i).getAttributes().getNamedItem("version").getNodeValue();
                            // A version without a period makes substring throw here, as it does
                            // for the source version above; both end in the catch below.
                            componentVersionMMSP = componentVersion.substring(0,componentVersion.lastIndexOf('.'));
                            if (componentVersionMMSP.equalsIgnoreCase(sourceVersionStringMMSP)) {
                                bFound = true;
                                if (ComparisonVersionIsGreater(componentVersion, sourceVersion)) {
                                    // The current version is less than the new version, update it
                                    log("Current component version is older than hot fix's component version.  Updating component version.", Project.MSG_VERBOSE);
                                    XMLNodeHelper.SetAttribute(componentNodes.item(i), "version", sourceVersion, true);
                                } else {
                                    log("Current component version is newer or the same as the hot fix's version.  Leaving version alone.", Project.MSG_VERBOSE);
                                }
                            }
                        }
                        // With no prefix match, including when no node has this name, a copy of
                        // the source node is added, so several nodes may share one name.
                        if (!bFound) {
                            log("Adding a new component version since one with same major.minor.servicepack number could not be found.", 
                                    Project.MSG_VERBOSE);
                            // /product/components must already exist in the version file; a null
                            // here fails the append and reaches the catch below.
                            Node componentsNode = org.apache.xpath.XPathAPI.selectSingleNode(versionDoc, 
                            				"/product/components");
                            componentsNode.appendChild(versionDoc.importNode(sourceComponentNode, true));
                        }
                    }
                }
                catch (TransformerException e) {
                    throw new BuildException(e);
                }
                
                // Modify the hotfix node to show that the version file was ran through the installer.
                versionDoc = SetHotFixVersion(versionDoc, sourceComponentNode, sourceInstallerNode);
                
                
                // write out the xml with nice format
                XMLNodeHelper.PrettyPrintXMLFileUTF8(versionDoc, mVersionFile);
            }
            catch (Exception e) {
                // Every other exception from the block above, including a malformed version, a
                // missing installer node or a failed write, fails the task.
                throw new BuildException(e);
            }            
        } catch (SAXException e) {
            throw new BuildException(e);
        } catch (ParserConfigurationException e) {
            throw new BuildException(e);
        } catch (FileNotFoundException e) {
            throw new BuildException(e);
        } catch (IOException e) {
            throw new BuildException(e);
        }
    }
    
   /**
     * This takes the component node and checks if there is a corresponding hotfix node.
     * If not, a new one is created.  The installer version and installation date are then set on it.
     * 
     * @param versionDoc            This is the version file.
     * @param componentNode         This is the source component node.
     * @param installerNode         This is the source installer node.
     * @return The updated version document.
     */
    private Document SetHotFixVersion(Document versionDoc, Node componentNode, Node installerNode)
    {
        Node parentNode = null;
        try
        {
            parentNode = org.apache.xpath.XPathAPI.selectSingleNode(versionDoc, 
            		"/product/hotfixes");
        }
        catch (javax.xml.transform.TransformerException e)
        {
            throw new BuildException("Error parsing version.xml.");
        }
        if(parentNode == null)
        {
            // The hotfixes node has not been created yet.  It is the parent of the hotfix nodes
            // and is appended to the document's root element.
            log("Hotfixes node not present.  Adding it.", Project.MSG_VERBOSE);
            Element hotfixesElement = versionDoc.createElement("hotfixes");
            // Appended under the document's root element, even when a comment or processing
            // instruction precedes it.
            parentNode = versionDoc.getDocumentElement().appendChild(hotfixesElement);
        } 
        try 
        {
            Attr componentNameAttribute = (Attr)org.apache.xpath.XPathAPI.selectSingleNode(componentNode, "@name");
            Attr componentVersionAttribute = (Attr)org.apache.xpath.XPathAPI.selectSingleNode(componentNode, "@version");
            Node hotfixNode = null;
            try 
            {
                // A hotfix node is keyed by both component name and version: a repeat of the same
                // version reuses its node, while a new version gets another.
                hotfixNode = org.apache.xpath.XPathAPI.selectSingleNode(parentNode, 
                				"hotfix[@componentname='" + componentNameAttribute.getNodeValue() + "' and @version='" + 
                				componentVersionAttribute.getNodeValue() + "']");
            }
            catch (TransformerException e) {
                throw new BuildException(e);
            }
            
            if(hotfixNode == null)
            {
                // There is no matching hotfix number node.  A new one must be created.
                log("Hotfix node with same version not present.  Adding it.", Project.MSG_VERBOSE);
                Element hotfixElement = versionDoc.createElement("hotfix");
                // appendChild returns the appended node, so the attributes below are set on the
                // node now in the document.
                hotfixNode = parentNode.appendChild(hotfixElement);
                XMLNodeHelper.SetAttribute(hotfixNode, "componentname", componentNameAttribute.getNodeValue(), true);
                XMLNodeHelper.SetAttribute(hotfixNode, "version", componentVersionAttribute.getNodeValue(), true);
            }
            
            Attr installerVersionAttribute = (Attr)org.apache.xpath.XPathAPI.selectSingleNode(installerNode, "@version");
            
            // Set on every run, so an existing hotfix node gets the latest installer version and
            // date.
            XMLNodeHelper.SetAttribute(hotfixNode, "installerVersion", installerVersionAttribute.getNodeValue(), true);

            Date installDate = new Date();
            // A fixed UK locale keeps the date text independent of the build machine's default
            // locale.
            DateFormat installDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK);
            XMLNodeHelper.SetAttribute(hotfixNode, "installationDate", installDateFormat.format(installDate), true);
        }
        catch (Exception e)
        {
            // Any failure in this block, including the BuildException from the hotfix lookup, is
            // replaced by this message without its cause.
            throw new BuildException("One of the expected compnent version attributes, version or name, or the installer element's version attributes are not available in the source component element.");
        }   
        return versionDoc;
    }
    
    /**
     * Method to check the numeric portion of a 4 digit version number specified in major.minor.servicepack.
     * changelist format to check if the version number is greater than the version number to compare against.
     * 
     * @param version The version to compare.  It must be in major.minor.servicepack.changelist format.
     * @param comparisonVersion The version to compare against.  It must be in major.minor.servicepack.changelist format.
     * 
     * @return True if the version number specified, comparisonVersion, is greater than the current version number, false otherwise.
     * 
     * @exception BuildException An error occurred parsing the strings.
     */
    private boolean ComparisonVersionIsGreater(String version, String comparisonVersion)
    {
        boolean bGreater = false;
    
        //parse the version string to determine the current component's version parts
        StringTokenizer versionTokens =  new java.util.StringTokenizer(version,".");
        //parse the comparison string to determine the source component's version parts
        StringTokenizer comparisonVersionTokens =  new java.util.StringTokenizer(comparisonVersion,".");
        
        //both files should represent all of their version numbers in the same format
        //in this case, they must be in major.minor.servicepack.changelist format
        if(!((versionTokens.countTokens() == 4) && (comparisonVersionTokens.countTokens() == 4)))
        {
            throw new BuildException("Version numbers specified are not in major.minor.servicepack.changelist format.");
        }
            
        try
        {
            boolean bExit = false;
            // The four-token check guarantees comparisonVersionTokens has a token for every one
            // read from versionTokens.
            for(int i = 0; versionTokens.hasMoreTokens() && !bExit; ++i)
            {
                Long lngVersion = new Long(versionTokens.nextToken());
                Long lngComparisonVersion = new Long(comparisonVersionTokens.nextToken());
            
                //compare the two version numbers
                if(lngComparisonVersion.longValue() != lngVersion.longValue())
                {
                    //the version numbers are different, determine which version is greater and stop checking version numbers
                    bExit = true; 
                    bGreater = (lngComparisonVersion.longValue() > lngVersion.longValue()) ? true : false;
                } 
            }
        }
        catch(NumberFormatException e)
        {
            // Unlike the CompareVersionNumber method, a non-numeric part here throws rather than
            // returning false.
            throw new BuildException("One of the version numbers specified, " + version + " or " + comparisonVersion + ", is not numeric.");
        }    
    
        return bGreater;
    }
}
