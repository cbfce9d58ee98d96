package com.lansadex.openfoundation.util;

/**
 * Steps through a collection. It starts before the first element: call MoveNext() first.
 */
public interface IXPEnumerator
{
	/**
	 * @return true if there is a current element, false past the end
	 */
	public boolean MoveNext();

	public Object GetCurrent();
}
