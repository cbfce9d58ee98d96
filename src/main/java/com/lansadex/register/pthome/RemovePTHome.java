/*
 * Deletes one install entry from an XML registry file. It parses the file, looks under the first
 * pthome element for the first child whose name attribute matches the product, and within that
 * child for the first child whose version attribute matches. It then removes that node and
 * rewrites the file. Both matches ignore case. When nothing matches, the file is left untouched
 * and the task ends without error. Parse and I/O failures become BuildExceptions whose messages
 * name the failing step.
 */
package com.lansadex.register.pthome;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RemovePTHome extends Task {

    private String name=null;
    private String version=null;
    private File file=null;

    public void setName( String s ){
        name = s;
    }

    public void setVersion( String s ){
        version = s;
    }

    public void setFile( File file ){
        this.file = file;
    }

    public void execute() throws BuildException {
        if(name == null ){
            throw new BuildException( "Specify the product name to remove from ptreg.xml." );
        }
        if(version == null ){
            throw new BuildException( "Specify the version number to remove from ptreg.xml." );
        }
        FileInputStream ipXML=null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db=null;
        Document doc=null;
        try {
            // do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            db = dbf.newDocumentBuilder();
        }
        catch(ParserConfigurationException pce)
        {
            throw new BuildException( "New xml document could not be created: " + pce.getMessage());
        }
        try
        {
            // A missing file raises FileNotFoundException, which the outer handler reports. Read
            // and parse errors are reported by the inner handlers.
            ipXML = new FileInputStream( file );
            try{
                doc = db.parse(ipXML);

                NodeList ptNodeList = doc.getElementsByTagName("pthome");
                // Only the first pthome element in document order is searched.
                Node removeNode = GetPTHomeVariableRoot(ptNodeList, name, version);
                //now delete the node..

                if (removeNode != null){
                    Node parentNode = removeNode.getParentNode();
                    // Only the element is removed. Whitespace text nodes next to it stay in the
                    // document.
                    parentNode.removeChild(removeNode);
                        //write the newly modified node back to the file


                    try {
                            // Opening the stream truncates the file, and the whole document is
                            // then written out again.
                            FileOutputStream fos  = new FileOutputStream( file );
                            PrintWriter pw = new PrintWriter(fos);
                            try {
                                // OutputFormat is given method "xml", no explicit encoding, and
                                // indenting switched on.
                                XMLSerializer xmlserializer = new XMLSerializer(pw, new OutputFormat("xml", null, true));
                                xmlserializer.serialize(doc);
                            }
                            finally {
                                // Closing the PrintWriter also closes the FileOutputStream beneath
                                // it.
                                pw.close();
                            }
                            // Logged only when a node was actually removed.
                            log("Successfully deleted entry from pthome.");
                        }
                        catch (IOException ioe) {
                             throw new BuildException( "Failed to update " + file +": " + ioe.getMessage() );
                        }
                }

            }
            catch (org.xml.sax.SAXException sae) //couldnt parse file
            {
               throw new BuildException( "Failed to open pthome in xml format: " + sae.getMessage());

            }
            catch (IOException ioe2) //couldnt load file
            {
               throw new BuildException( "Failed to open pthome.xml: " + ioe2.getMessage());
            }

        }
        catch (FileNotFoundException fnfe) //catch case where file does not exists
        {
            throw new BuildException( "Failed to locate pthome.xml: " + fnfe.getMessage());
        }
    }
    /**
     * Returns the version node to delete, or null. Only the first child of the root whose name
     * attribute matches is examined. Once bFoundp is set, the outer loop ends even if that product
     * has no matching version, so a later product element with the same name is never searched.
     */
    private Node GetPTHomeVariableRoot(NodeList rootNodeList, String productName, String productVersion)
    {
        Node productNode=null;
        Node productVersionNode=null;
        NodeList productNodeList;
        int i=0;
        int j=0;
        boolean bFoundp = false;
        boolean bFoundv = false;
        if (rootNodeList != null && rootNodeList.getLength() > 0 && rootNodeList.item(0).hasChildNodes() )
        {

                productNodeList = rootNodeList.item(0).getChildNodes();
                NodeList productNameNodeList;
                if (productNodeList.getLength() > 0)
                {

                    while (j < productNodeList.getLength() && !bFoundp)
                    {
                        productNode = null;
                        productNode = productNodeList.item(j);
                        // Text and comment children have no attribute map, so the null check skips
                        // them.
                        NamedNodeMap productNodeMap = productNode.getAttributes();
                        if (productNodeMap != null)
                        {
                            Node productNameAttribute = productNodeMap.getNamedItem("name");
                            if (productNameAttribute != null)
                            {
                                if (productNameAttribute.getNodeValue().equalsIgnoreCase(productName))
                                {
                                    bFoundp = true;
                                    productNameNodeList = productNode.getChildNodes();
                                    if (productNameNodeList.getLength() > 0)
                                    {

                                            // i is not reset, but this loop runs for only one
                                            // product, so it starts at 0. bFoundv is never set, so
                                            // the loop ends either by returning a match or by
                                            // running out of children.
                                            while (i < productNameNodeList.getLength() && !bFoundv)
                                            {
                                                productVersionNode = null;
                                                productVersionNode = productNameNodeList.item(i);
                                                NamedNodeMap productNameNodeMap = productVersionNode.getAttributes();
                                                if (productNameNodeMap != null)
                                                {
                                                    Node productVersionAttribute = productNameNodeMap.getNamedItem("version");
                                                    if (productVersionAttribute != null)
                                                    {
                                                        if (productVersionAttribute.getNodeValue().equalsIgnoreCase(productVersion))
                                                        {
                                                             return productVersionNode;
                                                        }

                                                    }
                                                }
                                                ++i;
                                            }

                                    }

                                }
                            }
                        }
                        ++j;
                    }

                }


        }
        // Reached when there is no pthome element, no product with the given name, or no child
        // with the given version under it.
        return null;

    }

}
