/*
 * Reads a version.xml file from the config directory given to the constructor and copies the text
 * of its first-level elements into static fields that every instance and the static getters share.
 * LoadVersionXML builds and normalizes the file path, parses the document, and throws XPException
 * if parsing yields null. LoadSettingsIntoStaticVars then fills a table keyed by element name and
 * reads the seven known names out of it. Until a load has run, the getters return null and the
 * version message holds its placeholder text, and each later load overwrites the values seen by
 * all callers.
 */
package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.io.XPFileSystemObject;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.xml.dom.XPBuilder;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNode;
import com.lansadex.openfoundation.xml.dom.XPNodeList;
import com.lansadex.openfoundation.xml.dom.XPText;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

public class VersionHelper
{
	/**
	 * The logger.
	 */
	private static OpenLogger log= OpenLogService.GetLogger( OpenLogService.GetComponent( "UI_Infrastructure" ),
		"com.lansadex.uiinfrastructure.statichelpers.VersionHelper" );
	
	/**
	 * Element names looked up in version.xml; DATE and TIME feed only the version message and have
	 * no getter of their own.
	 */
	public static final String RELEASE= "release";
	public static final String MAJOR= "major";
	public static final String MINOR= "minor";
	public static final String SERVICEPACK= "servicepack";
	public static final String CHANGELIST= "changelist";
	public static final String DATE= "date";
	public static final String TIME= "time";
	
	/**
	 * Values from the last load, held statically so the static getters can read them without an
	 * instance.
	 */
	private static String m_strRelease;
	private static String m_strMajor;
	private static String m_strMinor;
	private static String m_strServicePack;
	private static String m_strChangelist;
	private static String m_strDate;
	private static String m_strTime;
	
	/**
	 * GetVersionMessage returns this placeholder until LoadSettingsIntoStaticVars has run.
	 */
	private static String m_strVersionMessage= "Version.xml has not been loaded.";
	
	
	protected String m_strConfigFilePath= "";
	
	/**
	 * The constructor.
	 */
	public VersionHelper( String _strConfigFilePath )
	{
		m_strConfigFilePath= _strConfigFilePath;
	}
	
	/**
	 * Load the version xml document from the config directory.
	 */
	
	public void LoadVersionXML()
	{
		String strFileSeparator= XPFileSystemObject.GetPathSeparator();
		String strVersionFileName= "version.xml";
		// For a config path "conf" this gives "conf" + separator + "version.xml", which FormatPath
		// then normalizes against the same separator.
		String strVersionPath= m_strConfigFilePath + strFileSeparator + strVersionFileName;
		strVersionPath= GeneralHelpers.FormatPath( strVersionPath,
			strFileSeparator, false);

		log.Info( "Loading Version XML document from " + strVersionPath );
		XPDocument xmlDoc= XPBuilder.LoadDocument( strVersionPath );
		if (xmlDoc == null)
		{
			log.Error( "Could not load Version XML document from " + strVersionPath );
			throw new XPException( "Could not load Version XML document from " + strVersionPath );
		}
		LoadSettingsIntoStaticVars( xmlDoc );
		log.Info( "Finished loading Version XML document." );
	}
	
	/**
	 * Loads all VERSION information stored in the
	 * incoming xml doc into static variables.
	 */
	private void LoadSettingsIntoStaticVars( XPDocument xmlDoc )
	{
		if (xmlDoc == null)
		{
			throw new XPException( "Version XML document not found." );
		}
		XPElement nTopNode = xmlDoc.GetDocumentElement();
		log.Info( "The top root node of version.xml is " + nTopNode.GetNodeName() );
		if (nTopNode == null )
		{
			throw new XPException( "Version XML document top node not found." );
		}
		XPNodeList nlFirstLevel = nTopNode.GetChildNodes();
		if (nlFirstLevel == null )
		{
			throw new XPException( "Version XML document first level nodes not found." );
		}
		
		//Loop through all First Level nodes.
		XPNode node;
		XPHashtable tableVersionValues = new XPHashtable();
		
		String sName = "";
		String sValue = "";
		// Only element children are read, so text nodes between elements, such as whitespace, are
		// skipped.
		for( int i=0; i < nlFirstLevel.GetLength() ; i++)
		{
			node = nlFirstLevel.Item(i);
			
			//Currently expecting node to be an Element type.
			if ( node instanceof XPElement )
			{
				sName = node.GetNodeName();

				//Expect a text node as first child of Element node.
				XPNode child = node.GetFirstChild();
				// Only the first child is read, and it is cast to XPText, so an element whose
				// first child is not text fails here instead of being skipped.
				sValue = ((XPText)child).GetData();

				//Set Element into set.
				tableVersionValues.PutElement( sName, sValue );
			}
		}
		
		// A file line such as <major>5</major> ends up as m_strMajor "5".
		m_strRelease= (String)tableVersionValues.GetElement( RELEASE );
		m_strMajor= (String)tableVersionValues.GetElement( MAJOR );
		m_strMinor= (String)tableVersionValues.GetElement( MINOR );
		m_strServicePack= (String)tableVersionValues.GetElement( SERVICEPACK );
		m_strChangelist= (String)tableVersionValues.GetElement( CHANGELIST );
		m_strDate= (String)tableVersionValues.GetElement( DATE );
		m_strTime= (String)tableVersionValues.GetElement( TIME );
		
		//Set the Version Message.
		m_strVersionMessage= "Portal Version: " +
			m_strRelease + ", Changelist: " +
			m_strChangelist + ", Build Date: " +
			m_strDate + " at " + m_strTime;
		
	} // End LoadSettingsIntoStaticVars()
	
	public static String GetVersionMessage()
	{
		return m_strVersionMessage;
	}
	
	public static String GetMajorVersion()
	{
		return m_strMajor;
	}
	
	public static String GetMinorVersion()
	{
		return m_strMinor;
	}
	
	public static String GetServicePackVersion()
	{
		return m_strServicePack;
	}
	
	public static String GetChangelistVersion()
	{
		return m_strChangelist;
	}

} // End VersionHelper
