package com.lansadex.openfoundation.xml.dom;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * A node of an XML document, over an org.w3c.dom.Node. Elements are wrapped as XPElement and
 * text nodes as XPText, so callers can test the wrapper's type.
 */
public class XPNode
{
	protected Node m_node;

	protected XPNode(Node node)
	{
		m_node = node;
	}

	/**
	 * @return the wrapper for a DOM node, or null for null
	 */
	static XPNode Wrap(Node node)
	{
		if (null == node)
		{
			return null;
		}
		if (node instanceof Element)
		{
			return new XPElement((Element)node);
		}
		if (node instanceof Text)
		{
			return new XPText((Text)node);
		}
		return new XPNode(node);
	}

	/**
	 * @return the wrapped org.w3c.dom.Node
	 */
	public Object GetUnderlyingObject()
	{
		return m_node;
	}

	/**
	 * @return the tag name of an element, the name of an attribute, or "#text", "#comment" ...
	 */
	public String GetNodeName()
	{
		return m_node.getNodeName();
	}

	/**
	 * @return the text of a text node or the value of an attribute; null for an element
	 */
	public String GetNodeValue()
	{
		return m_node.getNodeValue();
	}

	public boolean IsElementNode()
	{
		return m_node.getNodeType() == Node.ELEMENT_NODE;
	}

	public boolean HasChildNodes()
	{
		return m_node.hasChildNodes();
	}

	public XPNode GetFirstChild()
	{
		return Wrap(m_node.getFirstChild());
	}

	public XPNodeList GetChildNodes()
	{
		return new XPNodeList(m_node.getChildNodes());
	}
}
