/*
 * Static DOM helpers for build tasks: they write a document to a file as indented UTF-8, test two
 * nodes for the same name and attributes, and set an attribute or text on a node. Each method
 * works only on the arguments it is given, and the methods share no state.
 */
package com.lansadex.register.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.tools.ant.BuildException;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLNodeHelper {

    public XMLNodeHelper() {
    }
    
    public static void PrettyPrintXMLFileUTF8(Document doc, File file) {
        try {
            // The third argument turns indentation on; the writer below uses the same encoding, so
            // the declared encoding matches the written bytes.
            OutputFormat format  = new OutputFormat( doc, "UTF-8", true );
            FileOutputStream fos = new FileOutputStream( file );      
            // As a DOM Serializer
            XMLSerializer xmlserializer  = new XMLSerializer(new PrintWriter(new OutputStreamWriter(fos, "UTF-8")), format);
            xmlserializer.serialize(doc);
            fos.close();
            fos = null;

            // Pause briefly after writing the file
            try {
                // The method returns only after this one-second pause; an interrupt during the
                // pause is reported as a build failure.
                Thread.currentThread().sleep(1000);
            }
            catch (java.lang.InterruptedException e)
            {
                throw new BuildException(e);
            }
           
        }
        catch(FileNotFoundException e)
        {
            throw new BuildException(e);
        }
        catch(IOException e)
        {
            throw new BuildException(e);
        }
    }
 
    /**
     * Compares only names and attributes, never child nodes. Node names and attribute values match
     * ignoring case, while attribute names must match exactly. Order does not matter, because each
     * attribute of n1 is looked up by name in n2. Example: <a x="1" y="2"/> and <A y="2" x="1"/>
     * are equal. Two nodes with no attribute map, such as two text nodes, compare equal.
     */
    public static boolean compareElementNode(Node n1, Node n2) 
    {
        if(n1.getNodeName().equalsIgnoreCase(n2.getNodeName())) {
            // Attributes are matched by name, so their order does not matter
            NamedNodeMap nMap1 = n1.getAttributes();
            NamedNodeMap nMap2 = n2.getAttributes();
            if((nMap1 == null) && (nMap2 == null) )
            {
                return true;
            }
            else if(nMap1 == null) 
            {
                return false;
            }
            else if(nMap2 == null)
            {
                return false;
            }
            // Equal counts, together with every attribute of n1 being found in n2, mean the two
            // maps hold the same names.
            if(nMap1.getLength() != nMap2.getLength())
            {
                return false;
            }
            if(nMap1.getLength() > 0)
            {
                for(int i=0; i < nMap1.getLength(); i++)
                {
                    Node nAttr1 = nMap1.item(i);
                    Node nAttr2 = nMap2.getNamedItem(nAttr1.getNodeName());
                    if(nAttr2 == null)
                    {
                        return false;
                    }
                    //attribute nodes have nNodeType = ATTRIBUTE_NODE
                    //children of attribute nodes have nNodeType = TEXT_NODE
                    if(!nAttr1.getNodeValue().equalsIgnoreCase(nAttr2.getNodeValue()))
                    {
                        //attribute values are not equivalent - our work here is done
                        return false;
                    }
                }
            }
            return true;
        } //end if
        return false;
    }
    
    /**
     * Acts only on nodes that have an attribute map and leaves other kinds of node unchanged. An
     * existing attribute is overwritten only when replace is true; a missing one is created either
     * way.
     */
    public static void SetAttribute(Node rootNode, String attributeName, String attributeValue, boolean replace)
    {
        NamedNodeMap rootNodeMap = rootNode.getAttributes();
        if(rootNodeMap != null)
        {
            // attribute already exists
            Node attributeNode = rootNodeMap.getNamedItem(attributeName);
            if(attributeNode != null)
            {
                if(replace)
                {
                    attributeNode.setNodeValue(attributeValue);
                }
            }
            else
            // attribute does not exist
            {
                Document rootDoc = rootNode.getOwnerDocument();
                Attr newNode = rootDoc.createAttribute(attributeName);
                newNode.setNodeValue(attributeValue);
                rootNodeMap.setNamedItem(newNode);
            }
        }
    }
    
    /**
     * Sets the value of the first child named #text, which in DOM is a text node, even if elements
     * or comments come before it. If there is none, a text node is appended, unless nodeValue is
     * empty, in which case no node is added.
     */
    public static void SetNodeText(Node node, String nodeValue)
    {
        boolean bFound = false;
        NodeList nodeList = node.getChildNodes();
        Node childNode = null;
        for (int i = 0; ((i < nodeList.getLength()) && !bFound); i++) {
            childNode = nodeList.item(i);
            if(childNode.getNodeName().equalsIgnoreCase("#text")) 
            {
                childNode.setNodeValue(nodeValue);
                bFound = true;
            }
        }
        if(!bFound) {
            if(nodeValue.length() > 0) {
                Document rootDoc = node.getOwnerDocument();
                Text newText = rootDoc.createTextNode(nodeValue);
                node.appendChild(newText);
            }
        }
    }
}
