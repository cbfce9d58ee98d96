package com.lansadex.openfoundation.xml.dom;

import static org.junit.Assert.*;

import com.lansadex.openfoundation.io.XPFileNotFoundException;
import com.lansadex.openfoundation.util.XPException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XPBuilderTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String write(String strName, String strXml) throws Exception
	{
		File f = tmp.newFile(strName);
		Files.write(f.toPath(), strXml.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	/** The shape the config readers walk: namespaced lookups, attributes, child text, #text siblings. */
	@Test
	public void parsesElementsAttributesAndText() throws Exception
	{
		String strPath = write("m.xml",
			"<root xmlns:m='urn:meta'>\n  <m:component name='c1'><m:desc>Hello</m:desc></m:component>\n"
			+ "  <setting value='42'/>\n  <empty/>\n</root>");
		XPElement eRoot = XPBuilder.LoadDocument(strPath).GetDocumentElement();
		assertEquals("root", eRoot.GetNodeName());

		XPNodeList nl = eRoot.GetElementsByTagNameNS("urn:meta", "component");
		assertEquals(1, nl.GetLength());
		XPElement eCmp = (XPElement)nl.Item(0);
		assertEquals("c1", eCmp.GetAttribute("name"));
		assertEquals("", eCmp.GetAttribute("missing"));
		assertNull(eCmp.GetAttributeNode("missing"));
		XPNode nText = eCmp.GetElementsByTagNameNS("urn:meta", "desc").Item(0).GetFirstChild();
		assertTrue(nText instanceof XPText);
		assertEquals("Hello", nText.GetNodeValue());

		XPNodeList children = eRoot.GetChildNodes();
		assertEquals("#text", children.Item(0).GetNodeName());
		assertFalse(children.Item(0).IsElementNode());
		XPElement eSetting = (XPElement)eRoot.GetElementsByTagName("setting").Item(0);
		assertEquals("42", eSetting.GetAttributeNode("value").GetNodeValue());
		assertTrue(eSetting.GetUnderlyingObject() instanceof org.w3c.dom.Element);
		assertNull(((XPElement)eRoot.GetElementsByTagName("empty").Item(0)).GetFirstChild());
	}

	@Test
	public void missingAndMalformedFilesThrow() throws Exception
	{
		try
		{
			XPBuilder.LoadDocument(new File(tmp.getRoot(), "none.xml").getPath());
			fail();
		}
		catch (XPFileNotFoundException e)
		{
		}
		String strBad = write("bad.xml", "<root><unclosed></root>");
		try
		{
			XPBuilder.LoadDocument(strBad);
			fail();
		}
		catch (XPException e)
		{
			assertFalse(e instanceof XPFileNotFoundException);
		}
	}
}
