package com.lansadex.register.config;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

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
 * This addnode task adds the root element of a node file as a child of the element selected by an
 * xpath relative to the root of the xml. For example:
 * /rootNode/NodesWithDuplicates
 *
 * The children of the selected element are compared with the new element node. If a matching node
 * already exists it is replaced, or left alone when overwrite is false.
 *
 * If the node is missing it just adds it, optionally before the first node found from the prepend list.
 */

public class AddNode extends Task {
  /** source of data */
  private File mFile = null;
  private File mNodeFile = null;
  private String mXPath = null;
  /**
   * When set, only the presence of this node decides whether the node counts as already there. The
   * children are not compared.
   */
  private String mXPathToCheck = null;
  private boolean mOverwrite = true;
  /**
   * Comma-separated child names, tried in order. Tokens are not trimmed, so a space after a comma
   * becomes part of the name.
   */
  private String mPrependList = null;
  private boolean mResolveEntities = true;
  private boolean mIgnoreComments = true;
    
  /**
   * Specifies the xml file to add the node to.
   * @param f The xml file to modify
   */
  public void setFile(File f) {
    mFile = f;
  }
  public void setNodefile(File f) {
    mNodeFile = f;
  }
  
  /**
   * Sets the xpath of the element the node is added under.
   * @param s The xpath in the file.
   */
  public void setXpath(String s) {
    mXPath = s;
  }
  public void setXpathToCheck(String s) {
    mXPathToCheck = s;
  }
  public void setOverwrite(boolean b) {
    mOverwrite = b;
  }
  public void setPrependList(String s) {
    mPrependList = s;
  }
  public void setResolveEntities(boolean b) {
    mResolveEntities = b;
  }
  public void setIgnoreComments(boolean b) {
    mIgnoreComments = b;
  }
  
  public void execute() throws BuildException {
    log("File: " + mFile.getAbsolutePath(), Project.MSG_VERBOSE);
    log("NodeFile: " + mNodeFile.getAbsolutePath(), Project.MSG_VERBOSE);
    log("XPath: " + mXPath, Project.MSG_VERBOSE);
    
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // The same builder parses both files, so namespace, whitespace and comment settings match
      // when nodes are compared.
      dbf.setNamespaceAware(true);
      dbf.setIgnoringElementContentWhitespace(false);
      dbf.setIgnoringComments(mIgnoreComments);

      DocumentBuilder db = dbf.newDocumentBuilder();
      if (!mResolveEntities) {
        db.setEntityResolver(new NoOpEntityResolver());
      }
      
      log("Parsing XML in " + mFile.getAbsolutePath(), Project.MSG_VERBOSE);
      Document doc = db.parse(mFile);
      log("Parsing XML in " + mNodeFile.getAbsolutePath(), Project.MSG_VERBOSE);
      Document nodeDoc = db.parse(mNodeFile);

      // The xpath must select an element. Any other node type fails this cast with a
      // ClassCastException instead of a BuildException.
      Element infoData = (Element)XPathAPI.selectSingleNode(doc,mXPath);
      if (infoData != null) {
        // make sure the node doesn't already exist before we add it
        Node nl2 = null;
        Node existingNode = null;
        
        // whether the node is already present
        boolean bFound = false;
        if (mXPathToCheck != null) {
          Node nodeToCheck = XPathAPI.selectSingleNode (doc, mXPathToCheck);
          if (nodeToCheck != null) {
            // if our check node is found, preservere what is there
            log ("Since the XPath to check for " + mXPathToCheck + " was located, forcing overwrite=false.");
            bFound = true;
            // Forcing overwrite off keeps the delete branch below from running while existingNode
            // is still null.
            mOverwrite = false;
          } else {
            // the check node is missing, so the node will be added
            bFound = false;
          }
        } else {
          // we need to check for the node to add ourselves
          NodeList nl1 = infoData.getChildNodes();
          if (nl1 != null) {
            for (int i=0; i< nl1.getLength(); i++) {
              nl2 = nl1.item(i);
              // every child is compared, text nodes included
              Node eNode=nodeDoc.getDocumentElement();
              if (XMLNodeHelper.compareElementNode(nl2,eNode)) {
                bFound=true;
                // If several children match, only the last one is kept and later replaced.
                existingNode = nl2;
                log("Node already exists.", Project.MSG_VERBOSE);
              }
            }
          }
        }

        if ((bFound) && (!mOverwrite)) {
          // if we found the node and not overwriting, just get out...
          log("overwrite=false.  Leaving existing node alone.", Project.MSG_VERBOSE);
          return;
        } else if ((bFound == true) && mOverwrite) {
          // if we found the node and we are overwriting, delete it
          log("Deleting existing node.", Project.MSG_VERBOSE);
          // The old node is removed rather than replaced in place. The new copy goes at the end or
          // before the prepend node, not at the old position.
          infoData.removeChild(existingNode);          
        }
        
        Node prependNode = null;
        boolean bPrependFound = false;
        if (mPrependList != null) {
          StringTokenizer prependNodes = new StringTokenizer (mPrependList, ",");
          while ((prependNodes.hasMoreTokens()) && (bPrependFound == false)) {
            String prependNodeName = prependNodes.nextToken();
            // For example, xpath "/root/list" with list "b,c" tries "/root/list/b" and then
            // "/root/list/c". The first hit wins.
            String prependNodeXpath = mXPath+"/"+prependNodeName;
            log("Searching for Node " + prependNodeName + " under " + mXPath, Project.MSG_VERBOSE);
            prependNode = XPathAPI.selectSingleNode (doc, prependNodeXpath);
            if (prependNode != null) {
              log("Node Found.  New node will be prepended to this node.", Project.MSG_VERBOSE);
              bPrependFound = true;
            } else {
              log ("Node not found.", Project.MSG_VERBOSE);
            }
          }
        }
        
        // now append the new node
        log("Adding node.", Project.MSG_VERBOSE);
        // A node from another document cannot be inserted directly, so a deep copy is imported
        // into doc.
        Node newNode = doc.importNode(nodeDoc.getDocumentElement(), true);
        if (bPrependFound) {
          infoData.insertBefore (newNode, prependNode);
        } else {
          infoData.appendChild (newNode);
        }        
        log("Finished adding node.", Project.MSG_VERBOSE);
        
        // write the document back to the file
        log("Writing out file " + mFile.getAbsolutePath(), Project.MSG_VERBOSE);
        XMLNodeHelper.PrettyPrintXMLFileUTF8(doc,mFile);
      } else {
        throw new BuildException("XPath: " + mXPath + " could not be located in the file " + mFile);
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
