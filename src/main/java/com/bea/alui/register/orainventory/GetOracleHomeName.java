package com.bea.alui.register.orainventory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *         <p/>
 *         Task that evaluates inventory.xml and determines if your oracle home exists in
 *         inventory.xml, and if it does returns a property x.oracle.home.name.str which
 *         is the ORACLE_HOME_NAME of your ORACLE_HOME passed in.  If it isn't there, then
 *         it verifies that ORACLE_HOME_NAME isn't already in the inventory.xml and assigns
 *         it the next OraWCIntgHome#.
 */
public class GetOracleHomeName extends Task
{
	private File m_InventoryDir;
	private File m_OracleHomeDir;
	private boolean m_LoggingOn = true;


	/**
	 * Sets the Oracle Inventory Directory
	 *
	 * @param inventoryDir - Oracle Inventory Directory that has ContentsXML inside of it.
	 */
	public void setInventoryDir(File inventoryDir)
	{
		this.m_InventoryDir = inventoryDir;
	}

	/**
	 * Sets the Oracle Home Directory that has ORACLE_HOME as its name
	 *
	 * @param oracleHomeDir - 'ORACLE_HOME'
	 */
	public void setOracleHomeDir(File oracleHomeDir)
	{
		this.m_OracleHomeDir = oracleHomeDir;
	}

	/**
	 * Should this class do logging
	 *
	 * @param loggingOn Should this class do logging
	 */
	public void setLoggingOn(boolean loggingOn)
	{
		this.m_LoggingOn = loggingOn;
	}

	/**
	 * Executes this code to find the ORACLE_HOME_NAME in inventory.xml that matches the
	 * ORACLE_HOME passed in
	 *
	 * @throws BuildException Is thrown by ANT upon error.
	 */
	public void execute() throws BuildException
	{
		// These defaults apply when inventory.xml is missing or holds no OraWCIntgHome entry: the
		// name is OraWCIntgHome1, and the home is reported as not present.
		String oracleHomeName = "OraWCIntgHome1";
		boolean bOracleHomePresent = false;
		Integer highestOraHomeNumber = new Integer(0);
		File inventoryFile = new File(
				m_InventoryDir.getAbsolutePath() +
				"/ContentsXML/inventory.xml");

		//If inventory.xml doesn't exist, then no oracle homes exist.
		if (!inventoryFile.exists())
		{
			if (m_LoggingOn)
			{
				log(
						"The inventory.xml file was not found under the ContentsXML sub-directory of the inventory directory you passed in, " +
						m_InventoryDir.getAbsolutePath() +
						".  Assuming that no ORACLE_HOME's exist.",
						3
						);
			}
		}
		else
		{
			try
			{
				DocumentBuilderFactory dbf =
						DocumentBuilderFactory.newInstance();
				//Do not resolve external entities
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(inventoryFile);
				try
				{


					// Only homes whose NAME starts with OraWCIntgHome are read, so other homes
					// affect neither the match nor the numbering.
					NodeList orawcintHomeList = XPathAPI.selectNodeList(
							doc,
							"/INVENTORY/HOME_LIST/HOME[starts-with(@NAME,'OraWCIntgHome')]")
							;

					if (orawcintHomeList.getLength() > 0)
					{
						// The loop stops at the first matching LOC. The highest number is used
						// only when nothing matches, so stopping early loses nothing.
						for (int i = 0;
						     i < orawcintHomeList.getLength() &&
						     !bOracleHomePresent; i++)
						{
							File oraHomeDir = new File(
									orawcintHomeList.item(i).getAttributes()
											.getNamedItem("LOC")
											.getNodeValue()
									);

							// File.equals compares paths as written, not canonical paths, so the
							// same directory reached by a relative path or a symbolic link does
							// not match.
							if (oraHomeDir.equals(m_OracleHomeDir))
							{
								bOracleHomePresent = true;
								oracleHomeName =
								(orawcintHomeList.item(i).getAttributes()
										.getNamedItem("NAME")
										.getNodeValue());
							}
							else
							{
								// substring(13) drops the 13-character prefix OraWCIntgHome, so
								// OraWCIntgHome7 gives 7.
								Integer oraHomeNumber = new Integer(
										orawcintHomeList.item(i)
												.getAttributes()
												.getNamedItem("NAME")
												.getNodeValue()
												.substring(13));
								// Numbers are compared as integers, so OraWCIntgHome10 ranks above
								// OraWCIntgHome9.
								if (oraHomeNumber
										.compareTo(highestOraHomeNumber) >
								    0)
								{
									highestOraHomeNumber = oraHomeNumber;
								}
							}
						}
						if (!bOracleHomePresent)
						{
							if (m_LoggingOn)
							{
								log(
										"Making a new ORACLE_HOME_NAME since no ORACLE_HOME_NAME matching ORACLE_HOME passed in matches.",
										3);
							}
							Integer previousHighestOraHomeNumber =
									highestOraHomeNumber;
							// A new name takes the highest number plus one and never fills gaps:
							// existing homes 1 and 3 give OraWCIntgHome4.
							highestOraHomeNumber =
									highestOraHomeNumber.intValue() + 1;
							oracleHomeName =
									"OraWCIntgHome" +
									(highestOraHomeNumber.toString());
						}
					}
				} catch (TransformerException e)
				{
					throw new BuildException(e);
				}
			} catch (SAXException e)
			{
				throw new BuildException(e);
			} catch (ParserConfigurationException e)
			{
				throw new BuildException(e);
			} catch (FileNotFoundException e)
			{
				throw new BuildException(e);
			} catch (IOException e)
			{
				throw new BuildException(e);
			}
		}
		//Output the oracle home name property and associated boolean.
		getProject().setProperty("x.oracle.home.name.str", oracleHomeName);
		// x.oracle.home.bool is "true" only when an existing entry's LOC matched; both properties
		// are set on every run that reaches this point.
		getProject().setProperty("x.oracle.home.bool",
		                         Boolean.toString(bOracleHomePresent));
	}
}
