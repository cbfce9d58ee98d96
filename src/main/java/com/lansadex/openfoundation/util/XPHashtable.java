package com.lansadex.openfoundation.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A synchronized map of keys to values. A key may hold null (callers keep keys with no value yet,
 * e.g. the properties of a content item); getting a missing key gives null too.
 */
public class XPHashtable implements IXPDictionary
{
	private final Map m_table;

	public XPHashtable()
	{
		m_table = Collections.synchronizedMap(new HashMap());
	}

	public XPHashtable(int initialCapacity)
	{
		m_table = Collections.synchronizedMap(new HashMap(initialCapacity));
	}

	/**
	 * @return the value of the key, or null
	 */
	public Object GetElement(Object key)
	{
		return m_table.get(key);
	}

	/**
	 * @return the value the key had before, or null
	 */
	public Object PutElement(Object key, Object value)
	{
		return m_table.put(key, value);
	}

	/**
	 * @return the value the key had, or null
	 */
	public Object RemoveElement(Object key)
	{
		return m_table.remove(key);
	}

	public boolean ContainsKey(Object key)
	{
		return m_table.containsKey(key);
	}

	public boolean ContainsValue(Object value)
	{
		return m_table.containsValue(value);
	}

	public int GetSize()
	{
		return m_table.size();
	}

	public boolean IsEmpty()
	{
		return m_table.isEmpty();
	}

	public void Clear()
	{
		m_table.clear();
	}

	public IXPEnumerator GetKeys()
	{
		synchronized (m_table)
		{
			return new XPEnumerator(new ArrayList(m_table.keySet()).iterator());
		}
	}

	public IXPEnumerator GetElements()
	{
		synchronized (m_table)
		{
			return new XPEnumerator(new ArrayList(m_table.values()).iterator());
		}
	}

	public IXPDictionaryEnumerator GetEnumerator()
	{
		final Iterator entries;
		synchronized (m_table)
		{
			entries = new java.util.ArrayList(m_table.entrySet()).iterator();
		}
		return new IXPDictionaryEnumerator()
		{
			private IXPDictionaryEntry m_current;

			public boolean MoveNext()
			{
				if (!entries.hasNext())
				{
					m_current = null;
					return false;
				}
				final Map.Entry entry = (Map.Entry) entries.next();
				m_current = new IXPDictionaryEntry()
				{
					public Object GetKey()
					{
						return entry.getKey();
					}

					public Object GetValue()
					{
						return entry.getValue();
					}
				};
				return true;
			}

			public IXPDictionaryEntry GetCurrentDictionaryEntry()
			{
				return m_current;
			}
		};
	}

	/**
	 * @param which 0 for the keys, 1 for the values; both come in the same order
	 */
	public Object[] GetArray(int which)
	{
		synchronized (m_table)
		{
			return which == 0 ? m_table.keySet().toArray() : m_table.values().toArray();
		}
	}

	public Map GetUnderlyingObject()
	{
		return m_table;
	}

	public String toString()
	{
		return m_table.toString();
	}
}
