package com.lansadex.runner.impl.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.transformer.xml.XMLFragment;

/**
 * A PT tag found by the transformer: the rows of an XMLFragment (the tag, its attributes and its
 * close marker), with the size estimate that MarkupFragment adds up.
 */
public class PTXMLTag extends XMLFragment
{
	/** Per row: one object reference for each of the three columns. */
	private static final int c_iRowBytes = 12;
	private static final int c_iCharBytes = 2;

	private final int m_iSize;

	/**
	 * @param arAttributes rows of {PTXMLTypes, name, value}, as XMLFragment takes them
	 */
	public PTXMLTag(XPArrayList arAttributes)
	{
		super(arAttributes);
		int iSize = 0;
		for (int iRow = 0; iRow < GetNumberOfRows(); iRow++)
		{
			iSize += c_iRowBytes + Length(GetName(iRow)) * c_iCharBytes + Length(GetValue(iRow)) * c_iCharBytes;
		}
		m_iSize = iSize;
	}

	private static int Length(String s)
	{
		return null == s ? 0 : s.length();
	}

	/**
	 * @return the estimated size in bytes: a fixed amount per row plus two bytes per character of
	 *         the names and values
	 */
	public int GetSize()
	{
		return m_iSize;
	}

	/**
	 * @return the rows as the markup arrays carry them (see XMLFragment.GetObjectXML)
	 */
	public Object ToObject()
	{
		return GetObjectXML();
	}
}
