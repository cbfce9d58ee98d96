/*
 * Holds a jscomponent document in memory as a DOM tree, built either from the empty template or
 * from a parsed file, and lets callers merge version elements into it and write it back out.
 * Direct children of the root element carry the name, description and current version as text, and
 * version elements are appended under the versions child. Adding a version reads a fragment file
 * and skips it if its number is already listed. When asked, it moves current_version forward if
 * the new number is numerically larger. save() without arguments has a path only after
 * loadFromFile, which records it.
 */
package com.lansadex.register.jscomponent;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/* A class that represents and manages an in-memory copy of a jscomponent.xml
 * file.
 * 
 */
public class JSComponentDocument {
	/* Template for an empty jscomponent.xml file */
	private static String NEW_JSCOMPONENT_XML = 
			"<?xml version=\"1.0\"?>\n" +
			"<jscomponent>\n" +
			"<name></name>\n" +
			"<description></description>\n" +
			"<current_version></current_version>\n" +
			"<versions></versions>\n" +
			"</jscomponent>";
			
	private static String NAME_ELEMENT = "name";
	private static String DESCRIPTION_ELEMENT = "description";
	private static String CURRENT_VERSION_ELEMENT = "current_version";
	private static String VERSIONS_ELEMENT = "versions";
	private static String VERSION_ATTRIBUTE = "version";
	private static String VERSION_ELEMENT = "version";
	private static String NUMBER_ATTRIBUTE = "number";
	
	/* Resolves every external entity to empty content so parsed files cannot pull in outside resources. */
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};
	
	/**
	 * Path the document was loaded from; set only by loadFromFile and used by save().
	 */
	private String filePath;
	
	/* The XML DOM document that represents the jscomponent file. */
	private Document document;
	
	/**
	 * Private so instances come only from the two factory methods, which set the document before
	 * returning.
	 */
	private JSComponentDocument() {}
	
	/*
	 *	Factory function to return a new, empty JSComponentDocument.
	 */
	public static JSComponentDocument newJSComponentDocument(String name, String description) {
		JSComponentDocument jsComponentDocument = new JSComponentDocument();
		// The template's name and description elements are empty, so the setters below take the
		// append-text branch of _setNodeValue.
		jsComponentDocument.setDocument(_loadXMLFromString(NEW_JSCOMPONENT_XML));
		jsComponentDocument.setName(name);
		jsComponentDocument.setDescription(description);
		return jsComponentDocument;
	}
	
	/*
	 *	Factory function to return a JSComponentDocument from a given file path.
	 */
	public static JSComponentDocument loadFromFile(String filePath) throws IOException {
		JSComponentDocument jsComponentDocument = new JSComponentDocument();
		jsComponentDocument.setDocument(_loadXMLFromFile(filePath));
		jsComponentDocument.setFilePath(filePath);
		return jsComponentDocument;
	}
	
	private Document getDocument() {
		return document;
	}
	
	private String getFilePath() {
		return filePath;
	}
	
	private void setDocument(Document document) {
		this.document = document;
	}
	
	private void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	private void setName(String name) {
		this._setNodeValue(NAME_ELEMENT, name);
	}
	
	private void setDescription(String description) {
		this._setNodeValue(DESCRIPTION_ELEMENT, description);
	}
	
	private void setCurrentVersion(String version) {
		this._setNodeValue(CURRENT_VERSION_ELEMENT, version);
	}
	
	/**
	 * Finds the first direct child element of the root whose name matches and replaces its first
	 * child's value, or appends a text node when the element is empty. Only the first match
	 * changes, and nothing happens if no child has that name. The non-null local name check
	 * filters out text and other non-element nodes in this namespace-aware tree.
	 */
	private void _setNodeValue(String element, String value) {
		NodeList list = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node.getLocalName() != null) {
				if (node.getNodeName().equals(element)) {
					Node text = node.getFirstChild();
					if (text == null) {
						text = document.createTextNode(value);
						text.setNodeValue(value);
						node.appendChild(text);
					} else {
						text.setNodeValue(value);
					}
					break;
				}
			}
		}
	}	
	
	/**
	 * Returns the value of the first child of the first matching root child, or null when the
	 * element is missing or empty; for the template's empty current_version this null lets the
	 * first added version become current.
	 */
	private String _getNodeValue(String element) {
		NodeList list = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node.getLocalName() != null) {
				if (node.getNodeName().equals(element)) {
					Node text = node.getFirstChild();
					if (text != null) {
						return text.getNodeValue();
					} else {
						break;
					}
				}
			}
		}
		return null;
	}	
	
	/**
	 * Reads a version fragment from a file and merges it, always allowing current_version to
	 * advance.
	 */
	public void addVersionNode(String nodeFilename) throws IOException {
		String versionNodeXML = _readFile(nodeFilename);
		_addVersionNodeXML(versionNodeXML);
	}
	
	public void addVersionNode(String nodeFilename, boolean updateCurrentVersion) throws IOException {
		String versionNodeXML = _readFile(nodeFilename);
		_addVersionNodeXML(versionNodeXML, updateCurrentVersion);
	}

	private void _addVersionNodeXML(String nodeXML) throws IOException {
		_addVersionNodeXML(nodeXML, true);
	}
	
	/**
	 * Parses the fragment and takes the number attribute from its top-level version element. It
	 * appends a deep copy to the versions element unless that number is already listed.
	 */
	private void _addVersionNodeXML(String nodeXML, boolean updateCurrentVersion) throws IOException {
		Document versionNodeDocument = null;
		// Parse the XML text.
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setNamespaceAware(true);
			documentBuilderFactory.setIgnoringElementContentWhitespace(false);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			// External entities in the fragment resolve to empty input.
			documentBuilder.setEntityResolver(NO_EXTERNAL_ENTITIES);
			InputSource inputSource = new InputSource(new StringReader(nodeXML));
			versionNodeDocument = documentBuilder.parse(inputSource);
		} catch (Exception ex) {
			throw new IOException("Error reading the version node: " + ex, ex);
		}

		// Look for the version number.
		String version = null;
		NodeList nodes = versionNodeDocument.getChildNodes();
		for (int m=0; m < nodes.getLength(); m++) {
			Node node = nodes.item(m);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (node.getNodeName().equals(VERSION_ELEMENT)) {
					// The fragment's top-level version element must carry a number attribute,
					// since getNamedItem returns null otherwise.
					version = node.getAttributes().getNamedItem(NUMBER_ATTRIBUTE).getNodeValue();
					break;
				}
			}
		}
		
		if (!versionExists(version)) {
		
			// Locate the versions element and append this version element to it.			
			NodeList list = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				if (node.getLocalName() != null) {
					if (node.getLocalName().equals(VERSIONS_ELEMENT)) {
						// importNode copies the fragment's root and its subtree into this
						// document, because nodes from another Document cannot be appended
						// directly; every versions child receives a copy.
						Node newNode = document.importNode(versionNodeDocument.getDocumentElement(), true);
						node.appendChild(newNode);
					}
				}
			}
			
			if (updateCurrentVersion) {
				String _version = _getNodeValue(CURRENT_VERSION_ELEMENT);
				if (_version == null) {
					setCurrentVersion(version);
				} else {
					// Both values must be plain decimal integers, as new Long throws
					// NumberFormatException otherwise. For example, current 3 and new 5 moves
					// current_version to 5, while new 2 only prints a message.
					Long current = new Long(_version);
					Long latest = new Long(version);
					if (latest > current) {
						setCurrentVersion(version);
					} else {
						System.out.println("Version " + version + " is less than the current version, " + _version + ". Not updating.");
					}
				}
			}
		} else {
			System.out.println("Version " + version + " already exists. Not updating.");
		}
	}
	
	/**
	 * Exact string match on the number attribute, so "05" and "5" count as different versions.
	 */
	private boolean versionExists(String version) {
		NodeList list = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node.getLocalName() != null) {
				if (node.getLocalName().equals(VERSIONS_ELEMENT)) {
					// Look for a node in here equal to version
					NodeList nodes = node.getChildNodes();
					for (int m=0; m < nodes.getLength(); m++) {
						Node child = nodes.item(m);
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							if (child.getLocalName().equals(VERSION_ELEMENT)) {
								String versionNumber = child.getAttributes().getNamedItem(NUMBER_ATTRIBUTE).getNodeValue();
								if (versionNumber.equals(version)) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
		
	public void save() throws IOException {
		save(filePath);
	}
	
	/**
	 * Writes the serialized tree, replacing any existing content; toXML returns an empty string on
	 * failure, and that would then be written.
	 */
	public void save(String filePath) throws IOException {
		File file = new File(filePath);
		if (!file.exists()) {
			file.createNewFile();
		}
		FileWriter fileWriter = new FileWriter(file);
		fileWriter.write(toXML());
		fileWriter.close();
	}

	public String toXML() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Indented output; the whole text is rebuilt from the DOM on each call.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource domSource = new DOMSource(document);
			StringWriter stringWriter = new StringWriter();
			StreamResult streamResult = new StreamResult(stringWriter);
			transformer.transform(domSource, streamResult);
			return stringWriter.toString();
		} catch (Exception ex) {
			System.out.println("Error when trying to serialize: " + ex);
			return "";
		}
	}
	
	/**
	 * Used for the built-in template; parse errors are printed and give null rather than an
	 * exception.
	 */
	private static Document _loadXMLFromString(String xml) {

		// Parse the XML text.
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setNamespaceAware(true);
			documentBuilderFactory.setIgnoringElementContentWhitespace(false);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			InputSource inputSource = new InputSource(new StringReader(xml));
			return documentBuilder.parse(inputSource);
		} catch (Exception ex) {
			System.out.println("Error: " + ex);
			return null;
		}
	}
	
	/**
	 * Parse failures, including a missing file, surface as IOException with the cause attached.
	 */
	private static Document _loadXMLFromFile(String filePath) throws IOException {

		// Parse the XML file.
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setNamespaceAware(true);
			documentBuilderFactory.setIgnoringElementContentWhitespace(false);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			documentBuilder.setEntityResolver(NO_EXTERNAL_ENTITIES);
			return documentBuilder.parse(new File(filePath));
		} catch (Exception ex) {
			throw new IOException("Error reading " + filePath + ": " + ex, ex);
		}
	}
	
	private static String _readFile(String filePath) throws IOException {
		File file = new File(filePath);
		FileReader fileReader = new FileReader(file);
		// The buffer is sized from the file length. The loop keeps reading because one read call
		// may return fewer characters than the buffer holds. It stops at -1, or at 0 when an empty
		// file gives a zero-length buffer, which yields an empty string.
		char [] buffer = new char[(int)file.length()];
		StringBuilder builder = new StringBuilder();
		int count;
		while ((count = fileReader.read(buffer)) > 0) {
			builder.append(buffer, 0, count);
		}
		fileReader.close();
		return builder.toString();
	}
	
}
