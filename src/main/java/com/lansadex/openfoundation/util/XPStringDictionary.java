package com.lansadex.openfoundation.util;

import java.util.HashMap;

/**
 * A map of strings to strings.
 */
public class XPStringDictionary
{
	private final HashMap m_map = new HashMap();

	public void PutElement(String key, String value)
	{
		m_map.put(key, value);
	}

	/**
	 * @return the value of the key, or null
	 */
	public String GetElement(String key)
	{
		return (String) m_map.get(key);
	}

	public IXPEnumerator GetKeys()
	{
		return new XPEnumerator(m_map.keySet().iterator());
	}
}
