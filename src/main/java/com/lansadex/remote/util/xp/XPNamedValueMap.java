/*
 * Keeps string name/value pairs in an XPHashtable, loads them from and exports them to
 * XPNamedValue arrays, and prints one pair per line.
 */
package com.lansadex.remote.util.xp;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;

public class XPNamedValueMap extends XPHashtable {

	public XPNamedValueMap() {
		super();
		}
	
	/**
	 * A null or empty array leaves the map empty.
	 */
	public XPNamedValueMap(XPNamedValue[] nvArray) {
		if (nvArray != null && nvArray.length > 0) {
			fromArray(nvArray);
			}
		}
	
	/**
	 * Returns def both when the key is absent and when it maps to null.
	 */
	public Object get(Object key, Object def) {
		Object val = GetElement(key);
		if (val == null) return def;
		return val;
		}
	
	public String get(String key) {
		String val = (String)GetElement(key);
		return val;
		}
	
	public String put(String key, String value) {
		String val = (String)PutElement(key, value);
		return val;
		}

	/**
	 * Clears first, so only the array's pairs remain; a repeated name keeps its last value.
	 */
	public void fromArray(XPNamedValue[] nvArray) {
		this.Clear();
		for (int i = 0; i < nvArray.length; i++) {
			this.put(nvArray[i].Name, nvArray[i].Value);
			}
		}
	
	public XPNamedValue[] toArray() {
		XPNamedValue[] nvOut = new XPNamedValue[GetSize()];
		// The keys from GetArray(0) drive the loop, and each value is looked up again by key.
		Object[] keys = this.GetArray(0);
		for (int i = 0; i < keys.length; i++) {
			nvOut[i] = new XPNamedValue(keys[i].toString(), this.GetElement(keys[i]).toString());
			}
		return nvOut;
		}
	public String toString() {
		XPNamedValue[] values = this.toArray();
		XPStringBuilder buff = new XPStringBuilder();
		for (int i = 0; i < values.length; i++) {
			XPNamedValue value = values[i];
			buff.Append(value.toString());
			buff.Append("\n");
			}
		return buff.toString();
		}
	
}
