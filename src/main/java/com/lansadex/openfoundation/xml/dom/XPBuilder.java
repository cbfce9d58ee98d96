package com.lansadex.openfoundation.xml.dom;

import com.lansadex.openfoundation.io.XPFileNotFoundException;
import com.lansadex.openfoundation.io.XPIOException;
import com.lansadex.openfoundation.util.XPException;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses XML files into XPDocument objects.
 */
public class XPBuilder
{
	/**
	 * Parses a file, namespace-aware, keeping comments and whitespace text.
	 * @throws XPFileNotFoundException when there is no such file
	 * @throws XPException when the file is not well-formed XML
	 */
	public static XPDocument LoadDocument(String strFilePath)
	{
		File file = new File(strFilePath);
		if (!file.isFile())
		{
			throw new XPFileNotFoundException("XML file not found: " + strFilePath);
		}
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Fatal errors are thrown to the caller and not printed to stderr as well.
			builder.setErrorHandler(new DefaultHandler());
			return new XPDocument(builder.parse(file));
		}
		catch (SAXException e)
		{
			throw new XPException("Unable to parse XML file " + strFilePath + ": " + e.getMessage(), e);
		}
		catch (ParserConfigurationException e)
		{
			throw new XPException("No XML parser: " + e.getMessage(), e);
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}
}
