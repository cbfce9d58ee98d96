package com.lansadex.openfoundation.xml.dom;

import org.w3c.dom.Text;

/**
 * A text node of an XML document, over an org.w3c.dom.Text.
 */
public class XPText extends XPNode
{
	XPText(Text text)
	{
		super(text);
	}

	public String GetData()
	{
		return ((Text)m_node).getData();
	}
}
