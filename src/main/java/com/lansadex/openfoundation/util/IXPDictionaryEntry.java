package com.lansadex.openfoundation.util;

/**
 * One key and its value in a dictionary.
 */
public interface IXPDictionaryEntry
{
	public Object GetKey();

	public Object GetValue();
}
