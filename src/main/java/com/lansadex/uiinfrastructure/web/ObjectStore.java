package com.lansadex.uiinfrastructure.web;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;

/**
 * Named objects in the order they were stored, each with the time it was stored. An object
 * stored without a name gets a new one. With a maximum count set, storing an object beyond it
 * drops the objects stored longest ago.
 */
class ObjectStore
{
	private final LinkedHashMap<String, Object> m_objects = new LinkedHashMap<String, Object>();
	private final LinkedHashMap<String, Long> m_timeStamps = new LinkedHashMap<String, Long>();
	private int m_nMaxCount = 0;
	private int m_nLastKey = 0;

	synchronized Object Get(String _strKey)
	{
		return m_objects.get(_strKey);
	}

	/**
	 * Stores the object under the name, as the newest; null removes the name.
	 */
	synchronized void Set(String _strKey, Object _oValue)
	{
		Remove(_strKey);
		if (null == _oValue)
			return;
		m_objects.put(_strKey, _oValue);
		m_timeStamps.put(_strKey, Long.valueOf(System.currentTimeMillis()));
		if (m_nMaxCount > 0)
		{
			Iterator<String> keys = m_objects.keySet().iterator();
			while (m_objects.size() > m_nMaxCount)
			{
				String strOldest = keys.next();
				keys.remove();
				m_timeStamps.remove(strOldest);
			}
		}
	}

	/**
	 * Stores the object under a new name.
	 * @return the name
	 */
	synchronized String Add(Object _oValue)
	{
		String strKey;
		do
		{
			strKey = String.valueOf(++m_nLastKey);
		}
		while (m_objects.containsKey(strKey));
		Set(strKey, _oValue);
		return strKey;
	}

	synchronized void Remove(String _strKey)
	{
		m_objects.remove(_strKey);
		m_timeStamps.remove(_strKey);
	}

	synchronized void Clear()
	{
		m_objects.clear();
		m_timeStamps.clear();
	}

	/**
	 * @return the names, oldest first, as they are now
	 */
	synchronized IXPEnumerator GetKeys()
	{
		XPArrayList keys = new XPArrayList();
		for (String strKey : new ArrayList<String>(m_objects.keySet()))
			keys.Add(strKey);
		return keys.GetEnumerator();
	}

	/**
	 * @return when the object was stored, in milliseconds since 1970; -1 for an unknown name
	 */
	synchronized long GetTimeStamp(String _strKey)
	{
		Long time = m_timeStamps.get(_strKey);
		return (null == time) ? -1 : time.longValue();
	}

	/**
	 * @param _nMaxCount the most objects kept; 0 for no limit. Applies when objects are stored.
	 */
	synchronized void SetMaxCount(int _nMaxCount)
	{
		m_nMaxCount = _nMaxCount;
	}
}
