package com.lansadex.openfoundation.util;

/**
 * A map of keys to values; implemented by XPHashtable.
 */
public interface IXPDictionary
{
	public Object GetElement(Object key);

	public Object PutElement(Object key, Object value);

	public boolean ContainsKey(Object key);

	public IXPEnumerator GetKeys();
}
