package com.lansadex.openfoundation.xml.dom;

import org.w3c.dom.Document;

/**
 * An XML document, over an org.w3c.dom.Document; made by XPBuilder.
 */
public class XPDocument extends XPNode
{
	XPDocument(Document document)
	{
		super(document);
	}

	/**
	 * @return the root element
	 */
	public XPElement GetDocumentElement()
	{
		return (XPElement)Wrap(((Document)m_node).getDocumentElement());
	}

	public XPNodeList GetElementsByTagName(String strName)
	{
		return new XPNodeList(((Document)m_node).getElementsByTagName(strName));
	}
}
