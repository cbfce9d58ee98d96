package com.lansadex.register.config;

import java.io.File;
import java.io.IOException;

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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This DeleteNode task deletes the element selected by an xpath (or one of its ancestors),
 * or, when a node file is given, the child of that element matching the node file's root element.
 */

public class DeleteNode extends Task {
  /** source of data */
  private File mFile = null;
  private File mNodeFile = null;
  private String mXPath = null;
  /**
   * Number of ancestor levels to climb before removing. 0 removes the selected element itself.
   */
  private int mParents = 0;
  private boolean mResolveEntities = true;
  private boolean mIgnoreComments = true;
    
  /**
   * Specifies the xml file to delete the node from.
   * @param f The xml file to modify
   */
  public void setFile(File f) {
    mFile = f;
  }
  public void setNodefile(File f) {
    mNodeFile = f;
  }
  
  /**
   * Sets the xpath of the element to delete or to delete from.
   * @param s The xpath in the file.
   */
  public void setXpath(String s) {
    mXPath = s;
  }
  public void setParentNodes(int i) {
    mParents = i;
  }
  public void setResolveEntities(boolean b) {
    mResolveEntities = b;
  }
  public void setIgnoreComments(boolean b) {
    mIgnoreComments = b;
  }
  
  public void execute() throws BuildException {
    log("File: " + mFile.getAbsolutePath(), Project.MSG_VERBOSE);
    log("XPath: " + mXPath, Project.MSG_VERBOSE);
    if (mNodeFile == null) {
      log("NodeFile: Not defined, so Node specified for XPath will be deleted...", Project.MSG_VERBOSE);
    } else {
      log("NodeFile: " + mNodeFile.getAbsolutePath(), Project.MSG_VERBOSE);      
    }
    
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      dbf.setIgnoringElementContentWhitespace(false);
      dbf.setIgnoringComments(mIgnoreComments);

      DocumentBuilder db = dbf.newDocumentBuilder();
      if (!mResolveEntities) {
        db.setEntityResolver(new NoOpEntityResolver());
      }
      
      log("Parsing XML in " + mFile.getAbsolutePath(), Project.MSG_VERBOSE);
      Document doc = db.parse(mFile);

      Element infoData = (Element)XPathAPI.selectSingleNode(doc,mXPath);
      
      // A missing xpath is an error only when a node file is given. Without one, a missing node
      // already counts as deleted.
      if ((infoData == null) && (mNodeFile != null)) {
        throw new BuildException("XPath: " + mXPath + " could not be located in the file " + mFile);
      }

      if (mNodeFile == null) {
        if (infoData == null) {
          log("No node deleted since XPath " + mXPath + " is already missing from the file " + mFile, Project.MSG_VERBOSE);
          return;
        }
        
        // walk up mParents levels and remove that ancestor
        Node eNode = infoData;
        Node iNode = infoData.getParentNode();
        for (int ii = 0; ii < mParents; ii++) {
          eNode = (Element)iNode;
          iNode = eNode.getParentNode();            
        }
        iNode.removeChild(eNode);
        
        log("Finished deleting node.", Project.MSG_VERBOSE);
        log("Writing out file " + mFile.getAbsolutePath(), Project.MSG_VERBOSE);
        XMLNodeHelper.PrettyPrintXMLFileUTF8 (doc, mFile);
      } else {
        log("Parsing XML in " + mNodeFile.getAbsolutePath(), Project.MSG_VERBOSE);
        Document nodeDoc = db.parse(mNodeFile);

        // make sure the node exists before we remove it
        Node nl2 = null;
        Node existingNode = null;        
        boolean bFound = false;
        NodeList nl1 = infoData.getChildNodes();
        if (nl1 != null) {
          for (int i=0; i< nl1.getLength(); i++) {
            nl2 = nl1.item(i);
            // every child is compared, text nodes included
            Node eNode=nodeDoc.getDocumentElement();
            if (XMLNodeHelper.compareElementNode(nl2,eNode)) {
              bFound=true;
              // If several children match, only the last match is removed.
              existingNode = nl2;
              log("Node already exists.", Project.MSG_VERBOSE);
            }
          }
        }
        if (bFound == true) {
          // we found the node, so delete it
          log("Deleting existing node.", Project.MSG_VERBOSE);

          // now remove this node
          infoData.removeChild(existingNode);
          
          log("Finished deleting node.", Project.MSG_VERBOSE);
          log("Writing out file " + mFile.getAbsolutePath(), Project.MSG_VERBOSE);
          // The file is rewritten only when a node was actually removed.
          XMLNodeHelper.PrettyPrintXMLFileUTF8 (doc, mFile);
        } else {
          log ("No node deleted.  Node defined in " + mNodeFile.getAbsolutePath() + " does not exist.");
        }
      }
    } catch (SAXException e) {
      throw new BuildException("XML Not Properly formatted. Specific Error: " + e.toString());
    } catch (TransformerException e) {
      throw new BuildException(e);
    } catch (ParserConfigurationException e) {
      throw new BuildException(e);
    } catch (IOException e) {
      throw new BuildException(e);
    }
  }
}
