/*
 * Defines three document type property constants, each wrapping its XP counterpart through
 * ObjectProperty.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPDocumentTypeProperty;

public class DocumentTypeProperty extends ObjectProperty {
	private DocumentTypeProperty(XPDocumentTypeProperty prop) {
		super(prop);
		// This relies on the array and counter above being initialized before the constants; the
		// three slots match the three constants exactly.
		properties[classCount] = this;
		classCount++;
		return;
	}

	private static DocumentTypeProperty[] properties = new DocumentTypeProperty[3];
	private static int classCount = 0;
	public static final DocumentTypeProperty ImageUUID = new DocumentTypeProperty(
			XPDocumentTypeProperty.ImageUUID);
	public static final DocumentTypeProperty AccessorClassID = new DocumentTypeProperty(
			XPDocumentTypeProperty.AccessorClassID);
	public static final DocumentTypeProperty AccessorFormatID = new DocumentTypeProperty(
			XPDocumentTypeProperty.AccessorFormatID);
}
