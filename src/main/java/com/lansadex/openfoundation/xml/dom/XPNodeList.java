package com.lansadex.openfoundation.xml.dom;

import org.w3c.dom.NodeList;

/**
 * An ordered list of nodes, over an org.w3c.dom.NodeList.
 */
public class XPNodeList
{
	private final NodeList m_list;

	XPNodeList(NodeList list)
	{
		m_list = list;
	}

	public int GetLength()
	{
		return m_list.getLength();
	}

	/**
	 * @return the node at that index (an XPElement for an element), or null past the end
	 */
	public XPNode Item(int nIndex)
	{
		return XPNode.Wrap(m_list.item(nIndex));
	}
}
