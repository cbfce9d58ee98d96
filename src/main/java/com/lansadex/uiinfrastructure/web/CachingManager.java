package com.lansadex.uiinfrastructure.web;

import com.lansadex.openfoundation.util.IXPEnumerator;

/**
 * Named objects kept for the life of an application, shared by all requests.
 */
public class CachingManager
{
	private final ObjectStore m_entries = new ObjectStore();

	/**
	 * @return the entry stored under the key, or null
	 */
	public Object GetEntry(String _strKey)
	{
		return m_entries.Get(_strKey);
	}

	/**
	 * Stores the entry, replacing any entry under the same key; a null entry removes the key.
	 */
	public void SetEntry(String _strKey, Object _oEntry)
	{
		m_entries.Set(_strKey, _oEntry);
	}

	/**
	 * Stores the entry under a new key.
	 * @return the key
	 */
	public String SetEntry(Object _oEntry)
	{
		return m_entries.Add(_oEntry);
	}

	public void RemoveEntry(String _strKey)
	{
		m_entries.Remove(_strKey);
	}

	/**
	 * @return the keys, oldest entry first
	 */
	public IXPEnumerator GetKeys()
	{
		return m_entries.GetKeys();
	}

	/**
	 * Limits the number of entries; storing one beyond it drops the oldest. 0 for no limit.
	 */
	public void SetMaxCount(int _nMaxCount)
	{
		m_entries.SetMaxCount(_nMaxCount);
	}
}
