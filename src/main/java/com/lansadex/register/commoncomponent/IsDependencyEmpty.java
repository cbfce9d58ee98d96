package com.lansadex.register.commoncomponent;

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
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>
 * Determines if a dependencies.xml file contains any more dependent products.
 * If none can be located, or no dependency file is present, or the list of products
 * is empty, the passed-in property is set to "true" (a string).  Otherwise it is
 * set to "false".
 * </p>
 * <p>
 * In order to see if each product exists, this task merely tests for the existence
 * of each file listed as the product's path.
 * </p>
 */
public class IsDependencyEmpty extends Task
{
	/**
	 * String property that we output to
	 */
	private String mProperty = "x.is.dependency.empty.bool";
	/**
	 * Dependency File that should be read in to determine if the dependencies are done
	 */
	private File mDependencyFile = null;

	/**
	 * Sets the property that will be written too.
	 *
	 * @param property - String property that we output to
	 */
	public void setProperty(String property)
	{
		this.mProperty = property;
	}

	/**
	 * Sets the Dependency File that should be read in to determine if the dependencies are done
	 *
	 * @param dependencyFile - Dependency File that should be read in to determine if the dependencies
	 *                       are done
	 */
	public void setDependencyXMLFile(File dependencyFile)
	{
		this.mDependencyFile = dependencyFile;
	}

	/**
	 * Mandatory ANT Method.
	 *
	 * @throws BuildException thrown if there are any problems.
	 */
	public void execute() throws BuildException
	{
		log("Dependency File: " + mDependencyFile.getAbsolutePath(), Project.MSG_VERBOSE);
		log("Output property : " + mProperty, Project.MSG_VERBOSE);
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
			// A missing file surfaces here as FileNotFoundException and is treated as an empty
			// dependency list, not as an error.
			ipXML = new FileInputStream(mDependencyFile);

			//Parse the source returning a DOMObject
			//Test for valid XML format
			try
			{
				doc = db.parse(ipXML);

				// getElementsByTagName searches the whole document, and only the first dependency
				// element found is examined.
				NodeList nodeList = doc.getElementsByTagName("dependency");
				if (nodeList.getLength() > 0)
				{
					nodeList = nodeList.item(0).getChildNodes();
					// Whitespace between elements counts as a child node, so a dependency element
					// holding only whitespace goes through the loop below and still ends with
					// "true", because no path is found.
					if (nodeList.getLength() > 0)
					{
						//Does the installed version exist?
						boolean bDependencyFound = false;

						//Walk every product, each of its installs and each install's paths
						for (int i = 0; i < nodeList.getLength(); i++)
						{
							// Element names are matched ignoring case, so Product or PATH are
							// accepted too.
							if (nodeList.item(i).getNodeName()
									.equalsIgnoreCase("product"))
							{
								NodeList productChildren = nodeList.item(i).getChildNodes();
								for (int j = 0; j < productChildren.getLength(); j++)
								{
									if (productChildren.item(j).getNodeName()
											.equalsIgnoreCase("install"))
									{
										NodeList installChildren = productChildren.item(j)
												.getChildNodes();
										for (int k = 0;
										     k < installChildren.getLength(); k++)
										{
											if (installChildren.item(k).getNodeName()
													.equalsIgnoreCase("path"))
											{
												NodeList pathChildren =
														installChildren.item(k)
																.getChildNodes()
														;
												for (int l = 0;
												     l < pathChildren.getLength();
												     l++)
												{
													Node textNode =
															pathChildren.item(l);
													// Only plain text children are tested; a path
													// written as CDATA has the node name #cdata-section
													// and is skipped. Each text child of a path is
													// tested on its own.
													if (textNode.getNodeName()
															.equalsIgnoreCase(
																	"#text"))
													{
														// The value is trimmed first, so "\n
														// /opt/a\n/opt/b\n" becomes "/opt/a\n/opt/b", and
														// the cut below then leaves "/opt/a".
														String t = textNode
																.getNodeValue()
																.trim();

														//Keep only the first line
														int x = t.indexOf("\n");
														if (x >= 0)
														{
															t = t.substring(
																	0, x);
														}

														File dependencyPath =
																new File(t)
																;

														log(
																"Testing to see if dependency " +
																dependencyPath
																		.getAbsolutePath() +
																"exists...",
																Project.MSG_VERBOSE);
														// The walk does not stop at the first existing path,
														// so every path is still checked and logged at
														// verbose level.
														if (dependencyPath
																.exists())
														{
															log(
																	"Dependency exists.",
																	Project.MSG_VERBOSE);
															bDependencyFound =
																	true;
														}
														else
														{
															log(
																	"Dependency does not exist.",
																	Project.MSG_VERBOSE);
														}
													}
												}
											}
										}
									}
								}
							}
						}
						//Since no dependencies were found then set true since the
						// dependency list is empty of all entries.
						if (!bDependencyFound)
						{
							project.setProperty(mProperty, "true");
						}
						else
						{
							project.setProperty(mProperty, "false");
						}
					}
					else
					{
						//Children of 'dependency' element not found.
						//Dependency xml file already has all dependencies
						// removed!  We are done!
						log(
								"No nodes found under dependency node in " +
								this.mDependencyFile +
								".  All dependencies are already removed.",
								Project.MSG_VERBOSE);
						project.setProperty(mProperty, "true");
					}
				}
				else
				{
					//Root 'dependency' element not found.
					//Dependency xml file already has all dependencies removed!
					// We are done!
					log(
							"The root dependency node not found in " +
							this.mDependencyFile +
							".  All dependencies are already removed.",
							Project.MSG_VERBOSE);
					project.setProperty(mProperty, "true");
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
			finally
			{
				try
				{
					ipXML.close();
				}
				catch (IOException closeEx)
				{
					log("Failed to close " + mDependencyFile + ": " +
						closeEx.getMessage(), Project.MSG_VERBOSE);
				}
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
			project.setProperty(mProperty, "true");
		}
	}
}
