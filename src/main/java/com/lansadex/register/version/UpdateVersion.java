/*
 * Merges version information from a source XML file into a destination version XML file as an Ant
 * task. When the destination is absent, the source is copied over line by line. Otherwise both
 * files are parsed, and the product version and oraversion attributes are copied across. Then the
 * first installer and each component from the source are merged into the matching installers or
 * components container of the destination. The multicomponent and overwriteolderonly flags decide
 * whether an existing element with the same name is replaced, kept or joined by the new one, and
 * the merged document is written back in UTF-8.
 */
package com.lansadex.register.version;

import com.lansadex.register.config.XMLNodeHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>Process product/register version XML Document</p>
 * <p>Properties:</p>
 * <li>versionfile: 
 * 		File object that represents the destination version XML file</li>
 * <li>versionnodefile: 
 * 		File object that represents the source version XML file that will be used to overwrite previous version</li>
 * <li>multicomponent:
 * 		Setting this to true will allow multiple versions of a component to exist in version file, ie, hot fixes</li>
 * <li>overwriteolderonly:
 * 		Setting this to true will cause the application to update elements only when same or greater version number exists in versioninfofile</li>
 *
 */
public class UpdateVersion extends Task {
	/**
	 * Destination file, read and then rewritten by execute; Ant fills it from the versionfile
	 * attribute through setVersionFile.
	 */
	private File mVersionFile = null;
	/**
	 * Source file whose elements are merged in; Ant fills it from the versionnodefile attribute
	 * through setVersionNodeFile.
	 */
	private File mVersionInfoFile = null;
	/**
	 * When true, elements with the same name but a different major.minor.servicepack prefix
	 * coexist, and one with the same prefix is replaced only by a higher last number.
	 */
	private boolean mMultiComponent = false;
	/**
	 * Read only when mMultiComponent is false: an existing element with a higher version is kept
	 * and the source element is skipped.
	 */
	private boolean mOverwriteOlderOnly = false;
	
	public UpdateVersion() {
	
	}
	
	public void setVersionFile( File versionFile ) {
		mVersionFile = versionFile;
	}
	
	public void setVersionNodeFile( File versionInfoFile ) {
		mVersionInfoFile = versionInfoFile;
	}
	
	public void setMultiComponent( boolean multiComponent ) {
		mMultiComponent = multiComponent;
	}

	public void setOverwriteOlderOnly( boolean overwriteOlderOnly ) {
		mOverwriteOlderOnly = overwriteOlderOnly;
	}

	/**
	 * Process product/register version XML Document
	 */
	public void execute() throws BuildException {
		if( mVersionFile == null ) {
			throw new BuildException( "The versionfile attribute must be set." );
		}
		
		// The source must exist, but the destination may be missing, because that case is handled
		// by a plain copy below.
		if( mVersionInfoFile == null || !mVersionInfoFile.exists() ) {
			throw new BuildException( "The versioninfofile attribute must be set and exist." );
		}
		
		log("Version File: " + mVersionFile.getAbsolutePath(), Project.MSG_VERBOSE);
		log("Version Node File: " + mVersionInfoFile.getAbsolutePath(), Project.MSG_VERBOSE);
		
		if( !mVersionFile.exists() ) {
			System.out.println("Version File does not exist.  Replacing it with Version Info File...");
			BufferedReader in = null;
			BufferedWriter out = null;
			try {
				// copy the version info file line by line
				in = new BufferedReader( new InputStreamReader( new FileInputStream( mVersionInfoFile ), "UTF-8" ) );
				out = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( mVersionFile ), "UTF-8" ) );
				String line = in.readLine();
				String newline = null;
				while( line != null ) {
					// Both branches end with the platform line separator, so blank lines are kept
					// while line endings become the platform's.
					if( line.length() == 0) {
						out.newLine();
					} else {
						newline = line;
						out.write( newline );
						out.newLine();
					}
					line = in.readLine();
				}
				// Closing here lets a failed flush surface as a BuildException; the finally block
				// repeats the closes quietly for the error path.
				out.close();
				in.close();
				
			} catch (FileNotFoundException e) {
				throw new BuildException( e );
			} catch (UnsupportedEncodingException e) {
				throw new BuildException( e );
			} catch (IOException e) {
				throw new BuildException( e );
			} finally {
				try { if( out != null ) out.close(); } catch( IOException e ) { }
				try { if( in != null ) in.close(); } catch( IOException e ) { }
			}
		} else {
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// external entities are not resolved
				dbf.setFeature( "http://xml.org/sax/features/external-general-entities", false );
				dbf.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		        DocumentBuilder db = dbf.newDocumentBuilder();
		        Document versionInfoDoc = db.parse( mVersionInfoFile );
		        Document versionDoc = db.parse( mVersionFile );
		        
		        // simply going to overwrite product version and oraversion if it's available
		        try {
		        	// A missing version attribute makes the cast yield null, so getNodeValue
		        	// throws; the catch turns that into a verbose log and leaves the destination
		        	// attribute unchanged.
		        	Attr productVersionAttribute = (Attr)XPathAPI.selectSingleNode( versionInfoDoc, "/product/@version" );
			        Node productNode = XPathAPI.selectSingleNode( versionDoc, "/product" );
			        XMLNodeHelper.SetAttribute( productNode, "version", productVersionAttribute.getNodeValue(), true );
		        } catch( Exception e ) {
		        	log( "attribute doesn't exist in the version info file.  This optional version attribute does not need to be set", Project.MSG_VERBOSE);
		        }
		        try {
		        	Attr productVersionAttribute = (Attr)XPathAPI.selectSingleNode( versionInfoDoc, "/product/@oraversion" );
			        Node productNode = XPathAPI.selectSingleNode( versionDoc, "/product" );
			        XMLNodeHelper.SetAttribute( productNode, "oraversion", productVersionAttribute.getNodeValue(), true );
		        } catch( Exception e ) {
		        	log( "attribute doesn't exist in the version info file.  This optional oraversion attribute does not need to be set", Project.MSG_VERBOSE);
		        }
		        
		        Node installerSourceNode = null;
	        	try {
	        		// Only the first installer is merged, because selectSingleNode returns the
	        		// first match.
	        		installerSourceNode = XPathAPI.selectSingleNode( versionInfoDoc, "/product/installers/installer" );
	        		if( installerSourceNode != null ) {
	        			versionDoc = SetSubProductVersions( versionDoc, installerSourceNode );
	        		} else {
	        			log( "There is no installer node in source file.  This optional element does not need to be set.", Project.MSG_VERBOSE );
	        		}
	        	} catch( TransformerException e ) {
	        		log( "There is no installer node in source file.  This optional element does not need to be set.", Project.MSG_VERBOSE );
	        	}
		        
	        	NodeList componentNodes = null;
		        try {
		        	// Components are merged in document order, and each call works on the same
		        	// versionDoc, so later components see the changes made by earlier ones.
		        	componentNodes = XPathAPI.selectNodeList( versionInfoDoc, "/product/components/component" );
		        	boolean bFound = false;
		        	for( int i = 0; i < componentNodes.getLength() && !bFound; i++ ) {
		        		versionDoc = SetSubProductVersions( versionDoc, componentNodes.item( i ) );
		        	}
		        } catch( TransformerException e ) {
		        	log( "There is no installer node in source file.  This optional element does not need to be set.", Project.MSG_VERBOSE );
		        }
		        
		        // Overwrites the destination with the merged DOM, encoded as UTF-8.
		        XMLNodeHelper.PrettyPrintXMLFileUTF8( versionDoc, mVersionFile );
			} catch (SAXException e) {
				throw new BuildException( e );
			} catch (ParserConfigurationException e) {
				throw new BuildException( e );
			} catch (FileNotFoundException e) {
				throw new BuildException( e );
			} catch (IOException e) {
				throw new BuildException( e );
			}
		}
	}
	
	/**
	 * Merges one installer or component element into versionDoc: it finds or creates the
	 * container, removes or keeps same-named elements according to the two flags, then imports the
	 * source element unless a kept element blocks it. It returns the same document it was given.
	 */
	private Document SetSubProductVersions( Document versionDoc, Node sourceNode ) {
		try {
			// The container name is the element name plus "s", so a component goes under
			// components; the container is appended to /product when missing.
			Node parentNode = XPathAPI.selectSingleNode( versionDoc, "/product/" + sourceNode.getNodeName() + "s" );
			if( parentNode == null ) {
				parentNode = XPathAPI.selectSingleNode( versionDoc, "/product" ).appendChild( versionDoc.createElement( sourceNode.getNodeName() + "s" ) );
			}
			boolean bAdd = true;
			Attr sourceNameAttribute = (Attr)XPathAPI.selectSingleNode( sourceNode, "@name");
			Attr sourceVersionAttribute = (Attr)XPathAPI.selectSingleNode( sourceNode, "@version");
			
			String sourceVersionString = sourceVersionAttribute.getNodeValue().substring(0, sourceVersionAttribute.getNodeValue().lastIndexOf('.'));
			String sourceVersionHotFixString = sourceVersionAttribute.getNodeValue().substring(sourceVersionAttribute.getNodeValue().lastIndexOf( "." ) + 1, sourceVersionAttribute.getNodeValue().length());
			
			try {
				// QuoteXPathLiteral keeps the name predicate valid even when the name contains
				// quote characters.
				NodeList nodes = XPathAPI.selectNodeList( parentNode,
						   							  sourceNode.getNodeName() + "[@name=" + QuoteXPathLiteral( sourceNameAttribute.getNodeValue() ) + "]" );
				for( int i = 0; i < nodes.getLength(); i++ ) {
					if( !mMultiComponent ) {
						// Without overwriteolderonly, every same-named element is removed; with
						// it, an element is removed only when it is not newer than the source.
						boolean bRemoveOld = !mOverwriteOlderOnly;
						if( mOverwriteOlderOnly ) {
							if( ComparisonVersionIsGreater( sourceVersionAttribute.getNodeValue(), nodes.item( i ).getAttributes().getNamedItem("version").getNodeValue() ) ) {
								bAdd = false;
							} else {
								bRemoveOld = true;
							}
						}
						if( bRemoveOld ) {
							log( "Removing element with version " + nodes.item( i ).getAttributes().getNamedItem("version").getNodeValue() + " so it can be replaced with value from " + mVersionInfoFile.getAbsolutePath() + ".", Project.MSG_VERBOSE );
							parentNode.removeChild( nodes.item( i ) );
							// remove the hot fixes associated with this element
							if( sourceNode.getNodeName().equalsIgnoreCase( "component" ) ) {
								// Hot fixes recorded for this component under /product/hotfixes
								// are dropped together with the replaced component.
								RemoveHotFixNodes( versionDoc, sourceNameAttribute.getNodeValue() );
							}
						}
					} else {
						Node versionAttribute = nodes.item( i ).getAttributes().getNamedItem("version");
						// Only elements with the same prefix are compared; an element with another
						// prefix is left in place and the source is still added, so hot fixes of
						// different releases coexist.
						if( sourceVersionString.equalsIgnoreCase( versionAttribute.getNodeValue().substring( 0, versionAttribute.getNodeValue().lastIndexOf( '.' ) ) ) ) {
							String versionAttributeHotFixString = versionAttribute.getNodeValue().substring( versionAttribute.getNodeValue().lastIndexOf( "." ) + 1, versionAttribute.getNodeValue().length() );
							Long lngVersionAttributeHotFix = new Long( versionAttributeHotFixString );
							Long lngSourceVersionHotFix = new Long( sourceVersionHotFixString );
							if( lngSourceVersionHotFix > lngVersionAttributeHotFix ) {
								log( "Removing element with version " + nodes.item( i ).getAttributes().getNamedItem("version").getNodeValue() + " so it can be replaced with value from " + mVersionInfoFile.getAbsolutePath() + ".", Project.MSG_VERBOSE );
								parentNode.removeChild( nodes.item( i ) );
							} else {
								log( "Element with same major.minor.servicepack, " + sourceVersionString + ", but the same or higher changelist, " + sourceVersionHotFixString + ", found.  Leaving version number alone.", Project.MSG_VERBOSE );
								bAdd = false;
							}
						}
					}
				}
			} catch( TransformerException e ) {
				log( "There is no corresponding node in destination file.  Simply add the new one.", Project.MSG_VERBOSE );
			}
			if( bAdd ) {
				log( "Adding the element from " + mVersionInfoFile.getAbsolutePath() + "...", Project.MSG_VERBOSE );
				// importNode makes a deep copy owned by versionDoc, because a node from another
				// document cannot be appended directly.
				Node newNode = parentNode.appendChild( versionDoc.importNode( sourceNode, true ) );
				if( newNode.getNodeName().equalsIgnoreCase( "installer" ) ) {
					Date installDate = new Date();
					// Added installers get the current date in the UK medium date style as
					// installationDate.
					DateFormat installDateFormat = DateFormat.getDateInstance( DateFormat.MEDIUM, Locale.UK );
					log( "Date value is " + installDateFormat.format( installDate ), Project.MSG_VERBOSE );
					XMLNodeHelper.SetAttribute( newNode, "installationDate", installDateFormat.format( installDate ), true );
				}
			}
			return( versionDoc );
		} catch( TransformerException e ) {
			// Reached when an XPath lookup on the source node or the destination fails.
			throw new BuildException( "Node specified does not have expected name and version attributes." );
		}
	}
	
	/**
	 * Removes every hotfix element under /product/hotfixes whose componentname equals
	 * componentName, detaching each one from its own parent; no match is a no-op.
	 */
	private Document RemoveHotFixNodes( Document versionDoc, String componentName ) {
		log( "Removing hot fix elements associated with component " + componentName + "...", Project.MSG_VERBOSE );
		try {
			NodeList nodes = XPathAPI.selectNodeList( versionDoc, "/product/hotfixes/hotfix[@componentname=" + QuoteXPathLiteral( componentName ) + "]" );
			boolean bFound = false;
			for( int i = 0; i < nodes.getLength() && !bFound; i++ ) {
				Node parentNode = nodes.item( i ).getParentNode();
				parentNode.removeChild( nodes.item( i ) );
			}
			log( "Finished removing hot fix elements.", Project.MSG_VERBOSE );
		} catch( TransformerException e ) {
			log( "There are no hot fixes associated with this component.  Skipping delete...", Project.MSG_VERBOSE );
		}
		
		return( versionDoc );
	}
	
	// quotes a value so it can be used as an XPath string literal
	private static String QuoteXPathLiteral( String value ) {
		// XPath 1.0 string literals have no escape character, so the delimiter is the quote kind
		// that does not occur in the value.
		if( value.indexOf( '\'' ) < 0 ) {
			return "'" + value + "'";
		}
		if( value.indexOf( '"' ) < 0 ) {
			return "\"" + value + "\"";
		}
		// With both kinds present, the value is split on single quotes, keeping empty pieces, and
		// rejoined with concat: a'b"c becomes concat('a', "'", 'b"c'). The split always yields at
		// least two pieces, which concat requires.
		String[] parts = value.split( "'", -1 );
		StringBuilder literal = new StringBuilder( "concat(" );
		for( int i = 0; i < parts.length; i++ ) {
			if( i > 0 ) {
				literal.append( ", \"'\", " );
			}
			literal.append( "'" ).append( parts[i] ).append( "'" );
		}
		literal.append( ")" );
		return literal.toString();
	}
	
	/**
	 * Returns true when comparisonVersion is strictly higher than version, comparing the four
	 * numbers left to right; equal versions give false.
	 */
	private boolean ComparisonVersionIsGreater( String version, String comparisonVersion ) {
		boolean bGreater = false;
		StringTokenizer versionTokens = new StringTokenizer( version, "." );
		StringTokenizer comparisonVersionTokens = new StringTokenizer( comparisonVersion, "." );
		// Both values need exactly four dot-separated numbers; StringTokenizer skips empty tokens,
		// so consecutive dots do not count as an empty field.
		if( versionTokens.countTokens() == 4 && comparisonVersionTokens.countTokens() == 4 ) {
			try {
				boolean bExit = false;
				int i = 0;
				while( versionTokens.hasMoreTokens() && !bExit ) {
					Long lngVersion = new Long( versionTokens.nextToken() );
					Long lngComparisonVersion = new Long( comparisonVersionTokens.nextToken() );
					if( lngComparisonVersion.longValue() != lngVersion.longValue() ) {
						bExit = true;
						bGreater = lngComparisonVersion > lngVersion;
					}
				}
			} catch( NumberFormatException e ) {
				throw new BuildException( "One of the version numbers specified, " + version + " or " + comparisonVersion + ", is not numeric." );
			}
		} else {
			throw new BuildException( "Version numbers specified are not in major.minor.servicepack.changelist format." );
		}
		
		return bGreater;
	}
}
