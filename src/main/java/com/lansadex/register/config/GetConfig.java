/*
 * Ant task that copies values from an XML file into project properties. init creates the list, and
 * each nested xpath element is checked and added to it through addConfiguredXPath. execute then
 * handles the elements in order. For each one it parses the file, selects the first node matching
 * the path, and sets the named property to either the element's text or one of its attributes. A
 * missing file, unmatched path, missing attribute or parse error stops the build with a
 * BuildException.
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
import javax.xml.transform.TransformerException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class GetConfig extends Task {
  /** source of data */
  private File mFile = null;
  /**
   * Holds the configured XPathElement objects in declaration order; it stays null until init runs,
   * so init must come before any element is added.
   */
  private List mXPathElementList = null;
  private boolean mResolveEntities = true;
  
  /**
   * One nested xpath element: path and property are required, and attribute, when set, makes the
   * property take that attribute's value instead of the element text.
   */
  public static class XPathElement {
    private String mPath = null;
    private String mProperty = null;
    private String mAttribute = null;
      
    private String getAttribute() {
      return mAttribute;
    }
    
    private String getPath() {
      return mPath;
    }

    private String getProperty() {
      return mProperty;
    }
    
    public void setPath(String s) {
      mPath = s;
    }
    
    
    public void setProperty(String s) {
      mProperty = s;
    }
  
    public void setAttribute(String s) {
      mAttribute = s;
    }
  }
  
  /**
   * Specifies which xml file to read the values from
   * @param f The xml file to read
   */
  public void setFile(File f) {
    mFile = f;
  }
  
  public void setResolveEntities(boolean b) {
    mResolveEntities = b;
  }
  
  /**
   * Ant calls init before it configures nested elements, which is what lets addConfiguredXPath add
   * to a list that already exists.
   */
  public void init() {
    mXPathElementList = new LinkedList();
  }
  
  /**
   * Rejects an element lacking path or property before it is stored, so execute can use both
   * without null checks.
   */
  public void addConfiguredXPath(XPathElement element) {
    if ((element.mPath == null) || (element.mProperty == null))
      throw new BuildException("manifest element must specify a path and value attribute");
    mXPathElementList.add(element);
  }

  /**
   * The "core" method of the task.  For each xpath element it reads the element text or the
   * attribute value from the file and sets it to the property for future use in ant Tasks.
   * If no file is found, it throws an exception.
   */
  public void execute() throws BuildException {
    if (mFile == null)
      throw new BuildException("The file attribute must be set.");

    if (!(mFile.exists())) {
      throw new BuildException("The config file " + mFile + " must exist.");
    }
    
    Iterator i = mXPathElementList.iterator();
    while (i.hasNext()) {
      // get our antXPathElement
      GetConfig.XPathElement antXPathElement = (GetConfig.XPathElement) i.next();
      // The file is parsed again for every element, so three xpath elements mean three full parses
      // of the same file.
      try {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        // With resolveEntities false, external DTDs and entities resolve to empty input, so
        // parsing needs no access to them.
        if (!mResolveEntities) {
          db.setEntityResolver(new NoOpEntityResolver());
        }
        Document doc = db.parse(mFile);
        // Only the first match in document order is used, and the cast means the path must select
        // an element; a path ending at an attribute or text node fails with a ClassCastException
        // rather than a BuildException.
        Element infoData = (Element)XPathAPI.selectSingleNode(doc, antXPathElement.getPath());
        if (infoData != null) {
          log("Reading " + antXPathElement.getPath() + "...", Project.MSG_VERBOSE);
          // Attribute mode takes priority, so any text inside the element is ignored once an
          // attribute name is given.
          if (antXPathElement.getAttribute() != null) {
            // if we have an attribute element
            this.project.setProperty(antXPathElement.getProperty(), this.getAttributeValue(infoData, antXPathElement.getAttribute()));
          } else {
            this.project.setProperty(antXPathElement.getProperty(), this.getElementValue(infoData));
          }
        } else {
          throw new BuildException("xpath " + antXPathElement.getPath() + " does not exist.");
        }
      } catch (SAXException e) {
        throw new BuildException(e);
      } catch (TransformerException e) {
        throw new BuildException(e);
      } catch (ParserConfigurationException e) {
        throw new BuildException(e);
      } catch (FileNotFoundException e) {
        throw new BuildException(e);
      } catch (IOException e) {
        throw new BuildException(e);
      }
    }
  }
  
  private String getElementValue(Element e) {
    String elementTextValue = "";
    try {
      // Picks the element's first text child; an element with no text child, such as <version/>,
      // yields an empty string instead of an error.
      Node n = XPathAPI.selectSingleNode(e, "text()");
      if (n != null) {
        if(Node.TEXT_NODE == n.getNodeType()) {
          log("Value of element=" + n.getNodeValue(), Project.MSG_VERBOSE);
          elementTextValue = n.getNodeValue();
        } else {
          throw new BuildException("First child of " + e.getNodeName() + " was not a Text Node"); 
        }
      }
    } catch(TransformerException te){
      throw new BuildException(te);
    }
    return elementTextValue;
  }
  
  private String getAttributeValue(Element e, String attr) {
    String attributeValue = "";
    NamedNodeMap eAttributes = e.getAttributes();
    // Unlike getElementValue, a missing attribute is an error rather than an empty value, so an
    // attribute lookup never quietly produces an empty property.
    if(eAttributes != null) {
      Node eAttribute = eAttributes.getNamedItem(attr);
      if(eAttribute != null) {
        log("Current value of " + attr + "=" + eAttribute.getNodeValue(), Project.MSG_VERBOSE);
        attributeValue = eAttribute.getNodeValue();
      } else {
        throw new BuildException(attr + " attribute not found in element " + e.getNodeName()); 
      }
    } else {
      throw new BuildException(attr + " attribute not found in element " + e.getNodeName());
    }
    return attributeValue;
  }
}
