package com.lansadex.openfoundation.util;

/**
 * An ordered list of objects; implemented by XPArrayList.
 */
public interface IXPList
{
	public int Add(Object o);

	public void AddRange(IXPList list);

	public boolean Contains(Object o);

	public int GetSize();
}
