/*
 * Adds or updates a product install entry in an XML registry file, creating the file, its parent
 * folders and the pthome root when they are absent. Under the root it finds or creates a product
 * element keyed by name, and under that an install element keyed by version, which is placed first
 * when prepend is set. It optionally sets the install element's fullversion attribute, then sets
 * or creates one child element for each name=value pair in elementnamevalues. A file that is
 * missing, unreadable or not well-formed is replaced by a new document instead of failing the
 * task. The result is written back as indented UTF-8.
 */
package com.lansadex.register.pthome;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class SetPTHome extends Task {

    private String name=null;
    private String version=null;
    private String fullversion=null;
    private String elementnamevalues=null;
    private File file=null;
    private boolean prepend = false;

    public void setName( String s ){
        name = s;
    }

    public void setVersion( String s ){
        version = s;
    }

    public void setFullversion( String s ){
        fullversion = s;
    }

    public void setFile( File file ){
        this.file = file;
    }

    public void setPrepend( boolean b ){
        prepend = b;
    }

    public void setElementnamevalues( String s ){
        elementnamevalues = s;
    }

    public void execute() throws BuildException {
        if(name == null ){
            throw new BuildException( "Specify the product name to store in ptreg.xml." );
        }
        if(version == null ){
            throw new BuildException( "Specify the version number to store in ptreg.xml." );
        }
        if ( elementnamevalues == null){
            // The default gives the install element a single child "path" whose text is ".".
            elementnamevalues = "path=.";
        }
        File filePath = new File(file.getParent());
        if (!filePath.exists()) {
            // Creating the parent folders lets the write below succeed for a path that does not
            // exist yet.
            filePath.mkdirs();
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
            ipXML = new FileInputStream( file );
            try{
                // On any parse or read failure the old content is discarded, and the file is
                // rewritten holding only what this task adds.
                doc = db.parse(ipXML);
            }
            catch (org.xml.sax.SAXException sae) //couldnt parse file
            {
                doc = db.newDocument();
            }
            catch (IOException ioe2) //couldnt load file
            {
                doc = db.newDocument();
            }

        }
        catch (FileNotFoundException fnfe) //catch case where file does not exists
        {
            doc = db.newDocument();
        }
        NodeList ptNodeList = doc.getElementsByTagName("pthome");
        Node rootNode = null;
        if (ptNodeList.getLength() > 0)
        {
            rootNode = ptNodeList.item(0);
        }
        else
        {
            // A new root is created with version="1.0" only when the document has no pthome
            // element.
            Element elm = doc.createElement("pthome");
            Attr attrVersion = doc.createAttribute("version");
            attrVersion.setNodeValue("1.0");
            elm.setAttributeNode(attrVersion);
            rootNode = doc.appendChild(elm);
        }

        Node newNode = null, newSubNode = null,newSubNode2 = null;

        // The product is matched by its name attribute. An existing product's first text child, if
        // it has one, is set to "". A new product gets an empty text node.
        newNode = SetorCreateElement(rootNode,"product", "","name",name, false);
        // prepend affects only a newly created install element. An existing one stays where it is.
        newSubNode = SetorCreateElement(newNode,"install", "","version",version, prepend);
        if (fullversion != null){
            // replace is true, so an existing fullversion value is overwritten.
            newSubNode = SetAttribute(newSubNode,"fullversion",fullversion, true);
        }
        // Pairs are separated by "!" and each is split at its first "=". For example,
        // "path=lib!bin=b!flag" yields path with text "lib", bin with "b", and flag with empty
        // text. A token whose "=" is at index 0 is not split.
        StringTokenizer nodeNameValuePairList = new StringTokenizer(elementnamevalues, "!");
        int iIndex=0;
        int iMax = nodeNameValuePairList.countTokens();
        String nodeName = null;
        String nodeValue=null;
        String nodeNameValuePair=null;
        while (iIndex<iMax) {
          nodeNameValuePair = nodeNameValuePairList.nextToken();
          if (nodeNameValuePair.indexOf("=")>0) {
            nodeName = nodeNameValuePair.substring(0,nodeNameValuePair.indexOf("="));
            nodeValue = nodeNameValuePair.substring(nodeNameValuePair.indexOf("=")+1,nodeNameValuePair.length());
          }
          else {
              nodeName = nodeNameValuePair;
              nodeValue = "";
          }
          // An empty attrValue means children are matched by element name alone, so a child with
          // the same name has its text replaced. Existing children that are not listed are left as
          // they are.
          newSubNode2 =SetorCreateElement(newSubNode,nodeName, nodeValue,"", "", false);
          iIndex++;
        }
        try {
        FileOutputStream fos  = new FileOutputStream( file );
        try {
        // The writer encodes as UTF-8, so the bytes match the encoding declared through
        // OutputFormat.
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
        XMLSerializer xmlserializer = new XMLSerializer(pw, new OutputFormat("xml","UTF-8", true));
        xmlserializer.serialize(doc);
        // The flush is required because only fos is closed in finally. Without it, text still
        // buffered in the writer would never reach the file.
        pw.flush();
        }
        finally {
            fos.close();
        }
        }
        catch (IOException ioe) {
            String msg = "Failed to update " + file +": " + ioe.getMessage();
            throw new BuildException( msg );
        }

    }
    /**
     * Finds the first child whose node name equals nodeName, ignoring case. When attrValue is
     * non-empty, the child's attrName attribute must also equal attrValue, ignoring case. A
     * matching child has its text set and is returned. Otherwise a new element, with that
     * attribute when attrValue is non-empty, is inserted first (if prepend is set and the parent
     * has children) or appended. A text node holding nodeValue, even an empty one, is then added
     * to it.
     */
    private Node SetorCreateElement(Node rootNode,String nodeName, String nodeValue, String attrName, String attrValue, boolean prepend)
    {
        boolean bFound = false;
        Node newNode = null;
        Node textNode = null;
        NodeList nodeList = rootNode.getChildNodes();

        // A child whose name matches but whose attribute does not is skipped, and the search goes
        // on through later siblings.
        for (int i = 0; i < nodeList.getLength() && !bFound; i++) {
            newNode = nodeList.item(i);
            if (newNode.getNodeName().equalsIgnoreCase(nodeName)){
                if(attrValue.length() > 0)
                {
                    NamedNodeMap nnmdb = newNode.getAttributes();
                    if (nnmdb != null)
                    {
                        Node nattdb = nnmdb.getNamedItem(attrName);
                        if (nattdb != null)
                        {
                            if (nattdb.getNodeValue().equalsIgnoreCase(attrValue))
                            {
                                boolean bDone = false;
                                bDone = SetNodeText(newNode, nodeValue);
                                bFound = true; //now fully completed
                            }
                        }
                    }
                }
                else
                {
                    boolean bDone = false;
                    bDone = SetNodeText(newNode, nodeValue);
                    bFound = true; //now fully completed
                }
            }
        }

        if (!bFound)
        {
            newNode = null;
            textNode = null;
            Document rootDoc = rootNode.getOwnerDocument();
            Element elm = null;
            Text txt = null;
            elm = rootDoc.createElement(nodeName);
            if(attrValue.length() > 0)
            {
                Attr attnew = rootDoc.createAttribute(attrName);
                attnew.setNodeValue(attrValue);
                elm.setAttributeNode(attnew);

            }
            // The new element goes before the first child node of any kind, which may be a
            // whitespace text node.
            if (nodeList.getLength() > 0 && prepend)
            {
                Node firstNode = nodeList.item(0);
                newNode = rootNode.insertBefore(elm, firstNode );
            }
            else{
                newNode = rootNode.appendChild(elm);
            }
            txt = rootDoc.createTextNode(nodeValue);
            textNode = newNode.appendChild(txt);
        }
        return newNode;
    }

    /**
     * Adds the attribute when it is absent and overwrites it only when replace is true. Nodes
     * without an attribute map are returned unchanged. The same node is always returned, so the
     * caller's reference stays valid.
     */
    private Node SetAttribute(Node rootNode,String attrName, String attrValue, boolean replace)
    {
        int i=0;
        NamedNodeMap nnmdb = rootNode.getAttributes();
        if (nnmdb != null)
        {
            Node nattdb = nnmdb.getNamedItem(attrName);
            if (nattdb != null) //overwrite the existing value only if replace is set
            {
                if ( replace)
                {
                     nattdb.setNodeValue(attrValue);
                }
            }
            else //add the attribute
            {
                   Document rootDoc = rootNode.getOwnerDocument();
                   Attr attnew = rootDoc.createAttribute(attrName);
                   attnew.setNodeValue(attrValue);
                   nnmdb.setNamedItem(attnew);
            }
        }
        return rootNode;
    }

    /**
     * Sets the value of the first #text child. When there is none and nodeValue is non-empty, a
     * new text node is appended. An empty value with no text child leaves the element without
     * text. Returns true only when an existing text node was changed; callers ignore the result.
     */
    private boolean SetNodeText(Node node, String nodeValue)
    {
        boolean bFound = false;
        NodeList nodeList = node.getChildNodes();
        Node childNode = null;
        for (int i = 0; i < nodeList.getLength() && !bFound; i++) {
            childNode = nodeList.item(i);
            if (childNode.getNodeName().equalsIgnoreCase("#text"))
            {
                childNode.setNodeValue(nodeValue);
                bFound = true;
            }
        }
        if (!bFound && nodeValue.length() >0)
        {
            Document rootDoc = node.getOwnerDocument();
            Text txt = rootDoc.createTextNode(nodeValue);
            node.appendChild(txt);

        }

        return  bFound;
    }

}
