/*
 * Fixed set of document permission values, each pairing a name with a numeric code. The
 * constructor records each instance in a shared static array so that parse can look a code up. A
 * separate static table links each value to a native object registered through mapXPToNative.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPDocumentPermission {
	private String name;

	private int code;

	/**
	 * Declared before the constants, so it and classCount are already set up when the constant
	 * initializers below run the constructor.
	 */
	private static XPDocumentPermission[] properties = new XPDocumentPermission[6];

	private static int classCount = 0;

	private static XPHashtable xp2nativeMap = new XPHashtable();

	/**
	 * Each constant fills the next array slot in declaration order, ATTACH_LINKS first.
	 */
	private XPDocumentPermission(String name, int code) {
		this.name = name;
		this.code = code;
		properties[classCount] = this;
		classCount++;
	}

	/**
	 * Linear scan by code; for example parse(407) returns DELETE, and a code with no match returns
	 * null.
	 */
	public static XPDocumentPermission parse(int propID) {
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].code == propID)
				return properties[i];
		}
		return null;
	}

	public static void mapXPToNative(XPDocumentPermission xpEnum,
			Object nativeEnum) {
		xp2nativeMap.PutElement(xpEnum, nativeEnum);
	}

	/**
	 * Returns whatever object mapXPToNative last stored for this value.
	 */
	public Object getNativeObject() {
		return xp2nativeMap.GetElement(this);
	}

    public String toString() {
	    return name;
    }

    public int intValue() {
    	return code;
    }

	public static XPDocumentPermission ATTACH_LINKS =
		new XPDocumentPermission("ATTACH_LINKS", 401);

	public static XPDocumentPermission CHECK_OUT =
		new XPDocumentPermission("CHECK_OUT", 400);

	public static XPDocumentPermission COPY =
		new XPDocumentPermission("COPY", 402);

	public static XPDocumentPermission DELETE =
		new XPDocumentPermission("DELETE", 407);

	public static XPDocumentPermission EDIT =
		new XPDocumentPermission("EDIT", 403);

	public static XPDocumentPermission EDIT_SECURITY =
		new XPDocumentPermission("EDIT_SECURITY", 409);
}
