package com.lansadex.remote.util.xp;

/**
 * Mutable name/value pair. The public fields and the getters and setters share the same storage,
 * and either field may be null.
 */
public class XPNamedValue {
//public members
	public String Name;
	public String Value;
	
	
	/**
	 * Empty constructor
	 */
	public XPNamedValue() {
		}
	
	
	/**
	 * Typical constructor
	 * @param sName name
	 * @param sValue value
	 */
	public XPNamedValue(String sName, String sValue) {
		Name = sName;
		Value = sValue;
		}


	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}


	/**
	 * @param v the name to set
	 */
	public void setName(String v) {
		Name = v;
	}


	/**
	 * @return the value
	 */
	public String getValue() {
		return Value;
	}


	/**
	 * @param v the value to set
	 */
	public void setValue(String v) {
		Value = v;
	}
	

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// A null name or value is printed as the text "null".
		return new StringBuffer().append("<NamedValue: name=").append(Name).append("; value=").append(Value).append(">").toString();
		}
	}
