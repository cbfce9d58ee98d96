/*
 * Defines a fixed set of document property constants, each pairing a native ObjectProperty with
 * its XP counterpart so it can be handed to XP calls. Each constant registers itself in a private
 * static array while the class is initialized.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPDocumentProperty;

public class DocumentProperty extends ObjectProperty {
	/**
	 * A typed reference to the XP constant, so intValue can call toInteger without a cast.
	 */
	private XPDocumentProperty prop;

	public int intValue(){
		return this.prop.toInteger();
	}
	
	private DocumentProperty(XPDocumentProperty prop) {
		super(prop);
		this.prop = prop;
		// This works because properties and classCount are declared above the constants, so static
		// initialization sets them first. The array has ten slots for the ten constants, and an
		// eleventh constant would throw ArrayIndexOutOfBoundsException during class
		// initialization.
		properties[classCount] = this;
		classCount++;
		return;
	}

	private static DocumentProperty[] properties = new DocumentProperty[10];
	private static int classCount = 0;
	public static final DocumentProperty URL = new DocumentProperty(
			XPDocumentProperty.URL);
	public static final DocumentProperty NumParents = new DocumentProperty(
			XPDocumentProperty.NumParents);
	public static final DocumentProperty DatasourceID = new DocumentProperty(
			XPDocumentProperty.DatasourceID);
	public static final DocumentProperty CrawlerID = new DocumentProperty(
			XPDocumentProperty.CrawlerID);
	public static final DocumentProperty DocumentTypeID = new DocumentProperty(
			XPDocumentProperty.DocumentTypeID);
	public static final DocumentProperty ContentLanguage = new DocumentProperty(
			XPDocumentProperty.ContentLanguage);
	public static final DocumentProperty ParentFolderID = new DocumentProperty(
			XPDocumentProperty.ParentFolderID);
	public static final DocumentProperty Popularity = new DocumentProperty(
			XPDocumentProperty.Popularity);
	public static final DocumentProperty AccessCount = new DocumentProperty(
			XPDocumentProperty.AccessCount);
	public static final DocumentProperty LastAccess = new DocumentProperty(
			XPDocumentProperty.LastAccess);
}
