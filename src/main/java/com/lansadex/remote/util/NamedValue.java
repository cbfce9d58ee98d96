package com.lansadex.remote.util;

import com.lansadex.remote.util.xp.XPNamedValue;

/** Represents a  name / value pair. */
public class NamedValue {
	/**
	 * All accessors and toString delegate to this wrapped pair.
	 */
	private XPNamedValue xpnv;

	/**
	 * Default constructor
	 */
	public NamedValue() {
		xpnv = new XPNamedValue();
	}

	/**
	 * Constructor
	 * @param name name
	 * @param value value
	 */
	public NamedValue(String name, String value) {
		xpnv = new XPNamedValue(name, value);
	}

	public String getName() {
		return xpnv.getName();
	}

	public void setName(String name) {
		xpnv.setName(name);
	}

	public String getValue() {
		return xpnv.getValue();
	}

	public void setValue(String value) {
		xpnv.setValue(value);
	}

	/**
	 * stringify
	 */
	public String toString() {
		return xpnv.toString();
	}
}
