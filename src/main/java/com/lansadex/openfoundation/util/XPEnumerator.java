package com.lansadex.openfoundation.util;

import java.util.Iterator;

/**
 * IXPEnumerator over a java.util.Iterator.
 */
class XPEnumerator implements IXPEnumerator
{
	private final Iterator m_iterator;
	private Object m_current;

	XPEnumerator(Iterator iterator)
	{
		m_iterator = iterator;
	}

	public boolean MoveNext()
	{
		if (m_iterator.hasNext())
		{
			m_current = m_iterator.next();
			return true;
		}
		m_current = null;
		return false;
	}

	public Object GetCurrent()
	{
		return m_current;
	}
}
