/*
 * Updates an XML file in place from an Ant build: each nested xpath element names a node by XPath
 * and gives a new value, and the task sets that element's text or one of its existing attributes.
 * init creates the list that addConfiguredXPath fills. execute then parses the whole file into a
 * DOM, applies every entry in the order they were added, and writes the DOM back over the same
 * file. The write happens only after the loop, so a failing entry ends the build before anything
 * is saved and the file on disk stays as it was.
 */
package com.lansadex.register.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class SetConfig extends Task {

    /**
     * The file that is both read and overwritten; execute rejects a null value or a path that does
     * not exist.
     */
    private File mFile = null;
    private List mXPathElementList = null;
    /**
     * When false, execute installs a NoOpEntityResolver on the parser; when true, the parser's
     * default resolution is used.
     */
    private boolean mResolveEntities = true;
    
    public void setFile(File f){
        this.mFile = f;
    }
    
    public void setResolveEntities(boolean b){
        this.mResolveEntities = b;
    }
    
    /**
     * addConfiguredXPath adds to this list, so init must run before any nested element is added.
     */
    public void init(){
        mXPathElementList = new LinkedList();
    }
    
    /**
     * One nested update: addConfiguredXPath requires path and value, while attribute is optional
     * and, when set, switches the update from element text to that named attribute.
     */
    public static class XPathElement 
    {
        private String mPath = null;
        private String mValue = null;
        private String mAttribute = null;
        
        private String getAttribute()
        {
            return mAttribute;
        }
        
        private String getPath()
        {
            return mPath;
        }
        
        private String getValue()
        {
            return mValue;
        }
        
        public void setPath(String s)
        {
            mPath = s;
        }
        
        public void setValue(String s)
        {
            mValue = s;
        }
        
        /**
         * Lets a build pass a file as the value; it is stored as an absolute path string and
         * replaces any value set before.
         */
        public void setLocation(File location){
            setValue(location.getAbsolutePath());
        }
        
        public void setAttribute(String s)
        {
            mAttribute = s;
        }
        
    }
    
    /**
     * Ant passes the element here after its attributes are set, so the check sees the final path
     * and value; an entry missing either fails the build during configuration, before execute
     * runs.
     */
    public void addConfiguredXPath(XPathElement element)
    {
        if((element.mPath == null) || (element.mValue == null))
        {
            throw new BuildException("manifest element must specify a path and value attribute");
        }
        this.mXPathElementList.add(element);
    }
	
	public void execute() throws BuildException
    {
        if(mFile == null)
            throw new BuildException("The file attribute must be set.");
            
        if(!mFile.exists())
            throw new BuildException("The config file " + mFile + " must exist.");
        
        Document doc = null;
        try
        {
            // Validation is off, so the file loads even if it does not satisfy its DTD.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            if(!mResolveEntities)
            {
                db.setEntityResolver(new NoOpEntityResolver());
            }
            doc = db.parse(this.mFile);
        }
        catch(SAXException e)
        {
            throw new BuildException(e);
        }
        catch(ParserConfigurationException e)
        {
            throw new BuildException(e);
        }
        catch(FileNotFoundException e)
        {
            throw new BuildException(e);
        }
        catch(IOException e)
        {
            throw new BuildException(e);
        }
    
        Iterator i = mXPathElementList.iterator();
        while (i.hasNext()) 
        {
            SetConfig.XPathElement antXPathElement = (SetConfig.XPathElement)i.next();

            try
            {
                // selectSingleNode returns the first match in document order, so an XPath that
                // matches several nodes updates only the first.
                Element infoData = (Element)XPathAPI.selectSingleNode(doc, antXPathElement.getPath());
                if(infoData != null)
                {
                    log("Updating " + antXPathElement.getPath() + "...");
                    if(antXPathElement.getAttribute() != null) {
                        setAttributeValue(infoData, antXPathElement.getAttribute(), antXPathElement.getValue());
                    }
                    else {
                        setElementValue(infoData, antXPathElement.getValue());
                    }
                }
                else
                {
                    // A path that matches nothing ends the build; earlier updates exist only in
                    // memory and are never written.
                    throw new BuildException("xpath " + antXPathElement.getPath() + " does not exist.");
                }
            }
            catch(TransformerException e)
            {
                throw new BuildException(e);
            }
        }
        // Written once after all updates, replacing the original file contents.
        writeXmlFile(doc, this.mFile);
    }
    
    /**
     * Replaces the text of the element's first child. Example: <port>80</port> with value 8080
     * becomes <port>8080</port>. A first child of any other kind, such as a nested element or a
     * comment, fails the build. An empty element gets a new text node unless the new value is
     * empty, in which case nothing changes.
     */
    private void setElementValue(Element e, final String newValue)
    {
        Node n = e.getFirstChild();
        if(n != null)
        {
            if(n.getNodeType() != Node.TEXT_NODE)
            {
                throw new BuildException("First child of " + e.getNodeName() + " was not a Text Node");
            }
            log("Current value of element=" + n.getNodeValue());
            n.setNodeValue(newValue);
            log("New value of element=" + n.getNodeValue());
        }
        else if(newValue.length() > 0){
            log("Current element has no text.");
            Document top = e.getOwnerDocument();
            Text textNode = top.createTextNode(newValue);
            e.appendChild(textNode);
            log("New value of element=" + newValue);
        }
    }
    
    /**
     * Only changes an attribute that is already present; a missing attribute fails the build
     * instead of being created.
     */
    private void setAttributeValue(Element e, final String attributeName, final String newValue) 
    {

        NamedNodeMap eAttributes = e.getAttributes();
        Node eAttribute = null;
        if(eAttributes != null)
        {
            eAttribute = eAttributes.getNamedItem(attributeName);
            if(eAttribute != null) 
            {
                log("Current value of " + attributeName + "=" + eAttribute.getNodeValue());
                eAttribute.setNodeValue(newValue);
                log("New value of " + attributeName + "=" + eAttribute.getNodeValue());
            }
            else
            {
                throw new BuildException(attributeName + " attribute not found in element " + e.getNodeName());
            }
        }
        else
        {
            throw new BuildException(attributeName + " attribute not found in element " + e.getNodeName());
        }
    }

    /**
     * A default Transformer serializes the DOM as it stands with no output properties set; both
     * transformer errors are wrapped as BuildException.
     */
    private void writeXmlFile(Document doc, File output) 
    {
        try {
            // Prepare the DOM document for writing
            Source source = new DOMSource(doc);

            // Prepare the output file
            Result result = new StreamResult(output);

            // Write the DOM document to the file
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            xformer.transform(source, result);
        } catch (TransformerConfigurationException e) {
            throw new BuildException(e);
        } catch (TransformerException e) {
            throw new BuildException(e);
        }
    }


}
