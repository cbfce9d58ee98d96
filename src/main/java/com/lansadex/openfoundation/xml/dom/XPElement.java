package com.lansadex.openfoundation.xml.dom;

import org.w3c.dom.Element;

/**
 * An element of an XML document, over an org.w3c.dom.Element.
 */
public class XPElement extends XPNode
{
	XPElement(Element element)
	{
		super(element);
	}

	private Element GetElement()
	{
		return (Element)m_node;
	}

	/**
	 * @return the attribute's value, or "" when the element has no such attribute
	 */
	public String GetAttribute(String strName)
	{
		return GetElement().getAttribute(strName);
	}

	/**
	 * @return the attribute as a node (its value by GetNodeValue), or null when absent
	 */
	public XPNode GetAttributeNode(String strName)
	{
		return Wrap(GetElement().getAttributeNode(strName));
	}

	/**
	 * @return the descendant elements of that tag name, in document order
	 */
	public XPNodeList GetElementsByTagName(String strName)
	{
		return new XPNodeList(GetElement().getElementsByTagName(strName));
	}

	/**
	 * @return the descendant elements of that namespace URI and local name, in document order
	 */
	public XPNodeList GetElementsByTagNameNS(String strNamespaceURI, String strLocalName)
	{
		return new XPNodeList(GetElement().getElementsByTagNameNS(strNamespaceURI, strLocalName));
	}
}
