package com.lansadex.register.commoncomponent;

import com.lansadex.register.config.XMLNodeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Ant task that records a product name, version and root path in a dependency XML file, reusing
 * existing product, install and path elements where they match.
 */
public class SetDependency extends Task {
  private String mName = null;
  private String mVersion = null;
  private File mPath = null;
  private File mDependencyFile = null;
  private boolean mPrepend = false;
  
  public void setName(String s) {
    mName = s;
  }
  public void setVersion(String s) {
    mVersion = s;
  }
  public void setDependencyXMLFile(File f) {
    mDependencyFile = f;
  }
  public void setPrepend(boolean b) {
    mPrepend = b;
  }
  public void setPath(File f) {
    mPath = f;
  }
  
  public void execute() throws BuildException {
    // This check runs before the attribute checks, so a missing directory skips the task even when
    // name, version or path are unset.
    if (!mDependencyFile.getParentFile().exists()) {
      log ("The path for the dependency does not exist so we are skipping setting this dependency.");
      return;
    }
    
    if (mName == null) {
      throw new BuildException ("Specify the product name to store in " + mDependencyFile.getAbsolutePath() + ".");
    } else if (mVersion == null) {
      throw new BuildException ("Specify the version number to store in " + mDependencyFile.getAbsolutePath() + ".");
    } else if (mPath == null) {
      throw new BuildException ("Specify the root path to the product to store in " + mDependencyFile.getAbsolutePath() + ".");
    } else if (!mPath.exists()) {
      throw new BuildException ("The path specified, " + mPath.getAbsolutePath() + " must exist.");
    }
    
    log ("Dependency File: " + mDependencyFile.getAbsolutePath(), Project.MSG_VERBOSE);
    log ("Product Name : " + mName, Project.MSG_VERBOSE);
    log ("Product Version: " + mVersion, Project.MSG_VERBOSE);
    log ("Root path to product: " + mPath.getAbsolutePath(), Project.MSG_VERBOSE);
    
    File filePath = new File (mDependencyFile.getParent());
    if (!filePath.exists()) {
      filePath.mkdirs();
    }
    
    FileInputStream ipXML = null;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db = null;
    Document doc = null;
    Element elm = null;

    try {
      db = dbf.newDocumentBuilder();
    } catch (ParserConfigurationException pce) {
      throw new BuildException ("New xml document could not be created: " + pce.getMessage());
    }
    
    // A missing, unreadable or non-XML file falls back to an empty document, so its old contents
    // are replaced rather than failing the build.
    try {
      ipXML = new FileInputStream (mDependencyFile);
      try {
        // handle if file exists but doesn't have valid xml 
        doc = db.parse (ipXML);
      } catch (SAXException sae) {
        doc = db.newDocument();
      } catch (IOException ioe) {
        doc = db.newDocument();
      } finally {
        try {
          ipXML.close();
        } catch (IOException ioe) {
          // ignore close failure
        }
      }
    } catch (FileNotFoundException fnfe) {
      // file does not exist
      doc = db.newDocument();
    }

    // getElementsByTagName searches the whole tree, so the first "dependency" element in document
    // order is used even if it is nested.
    NodeList rootNodeList = doc.getElementsByTagName ("dependency");
    Node rootNode = null;
    if (rootNodeList.getLength() > 0) {
      // use the first "dependency" element as the root node
      rootNode = rootNodeList.item(0);
    } else {
      // we just created a new document - add root element info to it
      elm = doc.createElement ("dependency");
      Attr attrVersion = doc.createAttribute ("version");
      attrVersion.setNodeValue ("1.0");
      elm.setAttributeNode (attrVersion);
      rootNode = doc.appendChild (elm);      
    }
    
    Node productNode = null;
    Node versionNode = null;
    Node newSubNode2 = null;
    // The product is matched by its name attribute and the install by its version, both ignoring
    // case. The path has no attribute, so the first path element under the install is reused and
    // its text replaced.
    productNode = SetorCreateElement (rootNode, "product", "", "name", mName, false);
    // mPrepend only places a newly created install element. A matching one stays where it is.
    versionNode = SetorCreateElement (productNode, "install", "", "version", mVersion, mPrepend);
    SetorCreateElement (versionNode, "path", mPath.getAbsolutePath(), "", "", false);

    // The whole document is rewritten in UTF-8, including any elements this task did not touch.
    XMLNodeHelper.PrettyPrintXMLFileUTF8 (doc, mDependencyFile);
  }

  /**
   * Looks among the direct children of rootNode for nodeName, ignoring case. A non-empty attrValue
   * also requires attrName to equal it, ignoring case. An empty attrValue matches on the name
   * alone and adds no attribute. Returns the matched or created node.
   */
  private Node SetorCreateElement (Node rootNode, String nodeName, String nodeValue, String attrName, String attrValue, boolean bPrepend) {
    boolean bFound = false;
    Node newNode = null;
    Node textNode = null;
    NodeList nodeList = rootNode.getChildNodes();
    // Stops at the first match, so later duplicates are never updated.
    for (int i = 0; (i < nodeList.getLength()) && (!bFound); i++) {
      newNode = nodeList.item(i);
      if (newNode.getNodeName().equalsIgnoreCase (nodeName)) {
        if (attrValue.length() > 0) {
          NamedNodeMap nnmdb = newNode.getAttributes();
          if (nnmdb != null) {
            Node nattdb = nnmdb.getNamedItem (attrName);
            if ((nattdb != null) && (nattdb.getNodeValue().equalsIgnoreCase (attrValue))) {
              // we found one which matches the attribute value, so
              // reuse it and set its text to the supplied node value
              XMLNodeHelper.SetNodeText (newNode, nodeValue);
              bFound = true;
            }
          }
        } else {
          // we will just take the first one, but set the value to the user supplied value
          // we shouldn't have a problem doing this since caller specified no attributes, so we assume
          // it doesn't matter what the value previously was.
          XMLNodeHelper.SetNodeText (newNode, nodeValue);
          bFound = true;
        }
      }
    }
    
    if (!bFound) {
      // create a new node added to the list of currently existing nodes
      newNode = null;
      textNode = null;
      Document rootDoc = rootNode.getOwnerDocument();
      Element elm = null;
      Attr attnew = null;
      Text txt = null;
      
      // we did not find a matching new node, so create the element heirarchy
      elm = rootDoc.createElement (nodeName);
      if (attrValue.length() > 0) {
        attnew = rootDoc.createAttribute (attrName);
        attnew.setNodeValue (attrValue);
        elm.setAttributeNode (attnew);
      }
      
      // Inserts before item(0), which may be a whitespace text node rather than an element. With
      // no children the element is appended.
      if ((nodeList.getLength() > 0) && (bPrepend)) {
        Node firstNode = nodeList.item(0);
        newNode = rootNode.insertBefore (elm, firstNode);
      } else {
        newNode = rootNode.appendChild (elm);
      }
      // add the node value as a text child of the new element
      txt = rootDoc.createTextNode (nodeValue);
      textNode = newNode.appendChild (txt);          
    }    
    return newNode;
  }
}
