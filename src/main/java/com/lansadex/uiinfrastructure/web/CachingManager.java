package com.lansadex.uiinfrastructure.web;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Named objects kept for the life of an application, shared by all requests.
 */
public class CachingManager
{
	private final ConcurrentHashMap<String, Object> m_entries = new ConcurrentHashMap<String, Object>();

	/**
	 * @return the entry stored under the key, or null
	 */
	public Object GetEntry(String _strKey)
	{
		return m_entries.get(_strKey);
	}

	/**
	 * Stores the entry, replacing any entry under the same key; a null entry removes the key.
	 */
	public void SetEntry(String _strKey, Object _oEntry)
	{
		if (null == _oEntry)
			m_entries.remove(_strKey);
		else
			m_entries.put(_strKey, _oEntry);
	}

	public void RemoveEntry(String _strKey)
	{
		m_entries.remove(_strKey);
	}
}
