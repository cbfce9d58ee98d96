package com.lansadex.openfoundation.util;

import java.util.Arrays;

/**
 * Array helpers.
 */
public class XPArray
{
	private XPArray()
	{
	}

	/**
	 * Copies length elements between arrays of the same kind (System.arraycopy); the ranges may
	 * overlap.
	 */
	public static void Copy(Object src, int srcIndex, Object dest, int destIndex, int length)
	{
		System.arraycopy(src, srcIndex, dest, destIndex, length);
	}

	/**
	 * Sorts the array in place, in natural order.
	 */
	public static void Sort(Object[] array)
	{
		Arrays.sort(array);
	}
}
