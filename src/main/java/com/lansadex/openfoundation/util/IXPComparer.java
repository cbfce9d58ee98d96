package com.lansadex.openfoundation.util;

import java.util.Comparator;

/**
 * Orders two objects: negative, zero or positive as the first is less than, equal to or
 * greater than the second. Implementers give compare() too, as a java.util.Comparator.
 */
public interface IXPComparer extends Comparator
{
	public int Compare(Object o1, Object o2);
}
