package com.lansadex.openfoundation.util;

import java.util.ArrayList;

/**
 * A growable list of objects, over java.util.ArrayList. Indexes out of range throw
 * XPIndexOutOfBoundsException.
 */
public class XPArrayList implements IXPList
{
	final ArrayList m_list;

	public XPArrayList()
	{
		m_list = new ArrayList();
	}

	public XPArrayList(int initialCapacity)
	{
		if (initialCapacity < 0)
			throw new XPIllegalArgumentException("Illegal Capacity: " + initialCapacity);
		m_list = new ArrayList(initialCapacity);
	}

	/**
	 * @return the index the element was added at
	 */
	public int Add(Object o)
	{
		m_list.add(o);
		return m_list.size() - 1;
	}

	public void AddRange(IXPList list)
	{
		m_list.addAll(((XPArrayList) list).m_list);
	}

	public void Insert(int index, Object o)
	{
		rangeCheck(index, m_list.size());
		m_list.add(index, o);
	}

	public int GetSize()
	{
		return m_list.size();
	}

	public boolean IsEmpty()
	{
		return m_list.isEmpty();
	}

	public Object GetElement(int index)
	{
		rangeCheck(index, m_list.size() - 1);
		return m_list.get(index);
	}

	public void SetElement(int index, Object o)
	{
		rangeCheck(index, m_list.size() - 1);
		m_list.set(index, o);
	}

	public boolean Contains(Object o)
	{
		return m_list.contains(o);
	}

	public int IndexOf(Object o)
	{
		return m_list.indexOf(o);
	}

	/**
	 * Removes the first element equal to o; nothing happens when there is none.
	 */
	public void Remove(Object o)
	{
		m_list.remove(o);
	}

	public void RemoveAt(int index)
	{
		rangeCheck(index, m_list.size() - 1);
		m_list.remove(index);
	}

	/**
	 * Removes every element that is in the given list.
	 */
	public void RemoveAll(XPArrayList list)
	{
		m_list.removeAll(list.m_list);
	}

	public void Clear()
	{
		m_list.clear();
	}

	public IXPEnumerator GetEnumerator()
	{
		return new XPEnumerator(m_list.iterator());
	}

	public Object[] ToArray()
	{
		return m_list.toArray();
	}

	/**
	 * Fills the given array when it is large enough (as java.util.List.toArray does), else a new
	 * array of the same type.
	 */
	public Object[] ToArray(Object[] array)
	{
		return m_list.toArray(array);
	}

	public String toString()
	{
		return m_list.toString();
	}

	private void rangeCheck(int index, int max)
	{
		if (index < 0 || index > max)
			throw new XPIndexOutOfBoundsException("Index: " + index + ", Size: " + m_list.size());
	}
}
