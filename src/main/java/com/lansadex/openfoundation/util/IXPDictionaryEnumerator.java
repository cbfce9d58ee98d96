package com.lansadex.openfoundation.util;

/**
 * Steps through the entries of a dictionary. It starts before the first entry: call MoveNext()
 * first.
 */
public interface IXPDictionaryEnumerator
{
	public boolean MoveNext();

	public IXPDictionaryEntry GetCurrentDictionaryEntry();
}
