package com.lansadex.register.commoncomponent;

import com.lansadex.register.config.XMLNodeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * <p>
 * Marks a particular product and version number as complete in the dependency.xml file.
 * </p>
 * <p>In order to remove a product from the file you must pass in :</p>
 * <p><ul><li>mName - Name of licensepackager to remove from the file, aka
 * GlobalMessaging</li>
 * <li>mVersion - Version number to remove, aka 5.2
 * <li></ul></p>
 * If the product and version combination are not present then no updates will occur.
 */
public class RemoveDependency extends Task
{
	/**
	 * Name of the product to remove from the dependencies.xml file
	 */
	private String mName = null;
	/**
	 * Version of the product to remove from the dependencies.xml file
	 */
	private String mVersion = null;
	/**
	 * Name of the dependencies.xml file that will have the product removed.
	 */
	private File mDependencyFile = null;

	/**
	 * Name of the product to remove from the dependencies.xml file
	 *
	 * @param name - String name of the product
	 */
	public void setName(String name)
	{
		this.mName = name;
	}

	/**
	 * Version of the product to remove from the dependencies.xml file
	 *
	 * @param version - String version of the product
	 */
	public void setVersion(String version)
	{
		this.mVersion = version;
	}

	/**
	 * Name of the dependencies.xml file that will have the product removed.
	 *
	 * @param dependencyFile - File name of the dependencies.xml file
	 */
	public void setDependencyXMLFile(File dependencyFile)
	{
		this.mDependencyFile = dependencyFile;
	}

	/**
	 * Mandatory ANT Method.
	 *
	 * @throws BuildException if there are any problems.
	 */
	public void execute() throws BuildException
	{
		// Name and version must both be set, and name is checked first. These checks also mean
		// toXPathLiteral never receives null.
		if (mName == null)
		{
			throw new BuildException(
					"Specify the product name to remove from " +
					mDependencyFile);
		}
		else if (mVersion == null)
		{
			throw new BuildException(
					"Specify the version number to remove from " +
					mDependencyFile);
		}
		else
		{
			log("Dependency File: " + this.mDependencyFile.getAbsolutePath(),
					Project.MSG_VERBOSE);
			log("Product Name : " + this.mName, Project.MSG_VERBOSE);
			log("Product Version: " + this.mVersion, Project.MSG_VERBOSE);
			FileInputStream ipXML = null;

			//Create parser objects from the selected libraries (SAX and DOM processing)
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = null;
			Document doc = null;

			//Setup the DocumentBuilder to parse the XML source
			try
			{
				//Do not resolve external entities
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				db = dbf.newDocumentBuilder();
			}
			catch (ParserConfigurationException pce)
			{
				throw new BuildException(
						"New xml document could not be created: " +
						pce.getMessage());
			}

			//Prepare the file for input
			try
			{
				// A missing file is caught below and only logged, because there is nothing to
				// remove; it is not an error.
				ipXML = new FileInputStream(mDependencyFile);

				//Parse the source returning a DOMObject
				//Test for valid XML format
				try
				{
					try
					{
						doc = db.parse(ipXML);
					}
					finally
					{
						ipXML.close();
					}

					//Update the values in the file
					try
					{
						// Values are quoted by toXPathLiteral so that quotes in a name or version
						// cannot change the expression. Only the first matching install element is
						// removed.
						Node removeNode =
								XPathAPI.selectSingleNode(
										doc,
										"/dependency/product[@name=" +
										toXPathLiteral(this.mName) + "]/install[@version=" +
										toXPathLiteral(this.mVersion) + "]");

						if (removeNode != null)
						{
							Node parentNode = removeNode.getParentNode();
							parentNode.removeChild(removeNode);

							//if the product node (parentNode) has no more
							// children then delete it as well!
							if (XPathAPI.selectSingleNode(
									parentNode, "install") == null)
							{
								log(
										"There are no more elements under the product element named " +
										this.mName +
										".  Deleting product element.",
										Project.MSG_VERBOSE)
										;
								// Only install children keep a product; a product left with other
								// child elements but no install is removed as well.
								Node rootNode = parentNode.getParentNode();
								rootNode.removeChild(parentNode);
							}
							// The file is rewritten only when a node was removed; an absent entry
							// leaves it untouched.
							XMLNodeHelper.PrettyPrintXMLFileUTF8(
									doc, this.mDependencyFile);
						}
						else
						{
							log(
									"No entry found for this product in " +
									this.mDependencyFile +
									".  No need to update file.",
									Project.MSG_VERBOSE);
						}
					}
					catch (TransformerException te)
					{
						throw new BuildException(
								"Failed to open " +
								mDependencyFile + " in xml format: " +
								te.getMessage());
					}
				}
				catch (SAXException sae)
				{
					throw new BuildException(
							"Failed to open " +
							mDependencyFile + " in xml format: " +
							sae.getMessage());
				}
				catch (IOException ioe)
				{
					throw new BuildException(
							"Failed to open " + mDependencyFile + ": " +
							ioe.getMessage());
				}
			}
			catch (FileNotFoundException fnfe)
			{
				log(
						"Failed to locate " +
						this.mDependencyFile +
						".  If file isn't present then dependency is clearly" +
						" already removed.",
						Project.MSG_VERBOSE);
			}
		}
	}

	/**
	 * Quotes a value as an XPath string literal, using concat() when it holds both
	 * kinds of quotes.
	 *
	 * @param value - String value to quote
	 * @return the XPath literal for the value
	 */
	private static String toXPathLiteral(String value)
	{
		// XPath 1.0 string literals have no escape character, so the literal is wrapped in
		// whichever quote the value lacks.
		if (value.indexOf('\'') < 0)
		{
			return "'" + value + "'";
		}
		if (value.indexOf('"') < 0)
		{
			return "\"" + value + "\"";
		}
		// When both quote kinds are present, the value is split on apostrophes and rejoined with
		// "'" pieces, so a'b"c becomes concat('a',"'",'b"c').
		StringBuffer literal = new StringBuffer("concat(");
		// The -1 limit keeps trailing empty pieces, so a value ending in an apostrophe keeps it:
		// a"' gives concat('a"',"'",'').
		String[] parts = value.split("'", -1);
		for (int i = 0; i < parts.length; i++)
		{
			if (i > 0)
			{
				literal.append(",\"'\",");
			}
			literal.append("'").append(parts[i]).append("'");
		}
		literal.append(")");
		return literal.toString();
	}
}
