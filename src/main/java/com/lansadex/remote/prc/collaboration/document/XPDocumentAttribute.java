/*
 * Defines a fixed set of document attribute constants, each pairing a name with an integer code.
 * Each constructor call registers its instance in a static array so parse can find a constant by
 * code, and a static map links constants to native counterparts supplied through mapXPToNative.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPDocumentAttribute {

	/**
	 * Sized for the eleven constants below; declared before them so the array exists when their
	 * constructors run.
	 */
	private static XPDocumentAttribute[] properties = new XPDocumentAttribute[11];
	private static int classCount = 0;
	private static XPHashtable xp2nativeMap = new XPHashtable();
	
	private String name;
	private int code;

	private XPDocumentAttribute(String name, int code) {
		this.name = name;
		this.code = code;
		properties[classCount] = this;
		classCount++;
	}

	/**
	 * Linear scan by code, for example parse(-1) returns NO_ORDER and parse(12) matches nothing
	 * and returns null.
	 */
	public static XPDocumentAttribute parse(int propID){
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].code == propID){
				return properties[i];
			}
		}
		return null;
	}
	public static void mapXPToNative(XPDocumentAttribute xpEnum, Object nativeEnum){
		xp2nativeMap.PutElement(xpEnum, nativeEnum);
	}
	/**
	 * Returns what mapXPToNative stored for this constant.
	 */
	public Object getNativeObject(){
		return xp2nativeMap.GetElement(this);	
	}
	
	public String toString() {
		return name;
	}

	public int intValue() {
		return code;
	}

	public static XPDocumentAttribute AUTHOR = new XPDocumentAttribute("AUTHOR", 3);

	public static XPDocumentAttribute CHECK_OUT_USERNAME = new XPDocumentAttribute("CHECK_OUT_USERNAME", 5);

	public static XPDocumentAttribute CURRENT_TIMESTAMP = new XPDocumentAttribute("CURRENT_TIMESTAMP", 7);

	public static XPDocumentAttribute DOCUMENT_TYPE = new XPDocumentAttribute("DOCUMENT_TYPE", 2);

	public static XPDocumentAttribute LAST_CHECK_IN_USERNAME = new XPDocumentAttribute("LAST_CHECK_IN_USERNAME", 6);

	public static XPDocumentAttribute LAST_MODIFIED = new XPDocumentAttribute("LAST_MODIFIED", 1);

	public static XPDocumentAttribute NAME = new XPDocumentAttribute("NAME", 0);

	public static XPDocumentAttribute NO_ORDER = new XPDocumentAttribute("NO_ORDER", -1);

	public static XPDocumentAttribute NUM_BYTES = new XPDocumentAttribute("NUM_BYTES", 4);

	public static XPDocumentAttribute PARENT_FOLDER_ID = new XPDocumentAttribute("PARENT_FOLDER_ID", 9);

	public static XPDocumentAttribute PROJECT_ID = new XPDocumentAttribute("PROJECT_ID", 8);

}
