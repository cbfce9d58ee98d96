package com.lansadex.openfoundation.util;

import java.util.Collections;

/**
 * Collection helpers.
 */
public class XPCollections
{
	private XPCollections()
	{
	}

	/**
	 * Sorts the list in place by the comparer; the sort is stable.
	 */
	public static void Sort(XPArrayList list, IXPComparer comparer)
	{
		Collections.sort(list.m_list, comparer);
	}
}
