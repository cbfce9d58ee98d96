package com.lansadex.openfoundation.util;

import java.util.TreeMap;

/**
 * A map kept in key order, over java.util.TreeMap. Keys must be comparable with each other.
 */
public class XPSortedDictionary
{
	private final TreeMap m_map = new TreeMap();

	public Object PutElement(Object key, Object value)
	{
		return m_map.put(key, value);
	}

	public int GetSize()
	{
		return m_map.size();
	}

	/**
	 * @return the values in the order of their keys
	 */
	public IXPEnumerator GetElements()
	{
		return new XPEnumerator(m_map.values().iterator());
	}
}
