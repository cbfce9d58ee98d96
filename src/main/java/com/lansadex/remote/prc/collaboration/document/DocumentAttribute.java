package com.lansadex.remote.prc.collaboration.document;

/**
 * Enumeration to represent document attribute predicates. These constants
 * describe attributes that are used in DocumentQueryOrders, which order the
 * results of document queries. This class is not instantiable.
 * 
 */
public class DocumentAttribute {

	/**
	 * Each constant registers itself here. The XP value is mapped back to this instance so that
	 * getNativeObject() on it returns the constant. The instance then takes the next free slot in
	 * properties.
	 */
	private DocumentAttribute(XPDocumentAttribute prop) {
		this.prop = prop;
		XPDocumentAttribute.mapXPToNative(prop, this);
		properties[classCount] = this;
		classCount++;
	}

	/**
	 * Sized for the eleven constants below. Adding a twelfth without enlarging the array throws
	 * ArrayIndexOutOfBoundsException during class initialization. This array and classCount must
	 * stay above the constants: static fields initialize in text order, and the constructor needs
	 * both to be set already.
	 */
	private static DocumentAttribute[] properties = new DocumentAttribute[11];// a
																				// fixed
																				// length
																				// array
																				// to
																				// hold
																				// the
																				// instances
																				// declared
																				// in
																				// this
																				// class.
	private static int classCount = 0;

	public String toString() {
		return prop.toString();
	}

	/**
	 * Returns the XP value itself, which is what the underlying query API receives.
	 */
	public Object getUnderlyingObject() {
		return prop;
	}

	private XPDocumentAttribute prop;

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the Author of the document.
	 */
	public static final DocumentAttribute AUTHOR = new DocumentAttribute(
			XPDocumentAttribute.AUTHOR);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the checked-out "username" of the document.
	 */
	public static final DocumentAttribute CHECK_OUT_USERNAME = new DocumentAttribute(
			XPDocumentAttribute.CHECK_OUT_USERNAME);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the current timestamp of the document.
	 */
	public static final DocumentAttribute CURRENT_TIMESTAMP = new DocumentAttribute(
			XPDocumentAttribute.CURRENT_TIMESTAMP);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the type of the document.
	 */
	public static final DocumentAttribute DOCUMENT_TYPE = new DocumentAttribute(
			XPDocumentAttribute.DOCUMENT_TYPE);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the last check-in "username" of the document.
	 */
	public static final DocumentAttribute LAST_CHECK_IN_USERNAME = new DocumentAttribute(
			XPDocumentAttribute.LAST_CHECK_IN_USERNAME);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the last modified timestamp of the document.
	 */
	public static final DocumentAttribute LAST_MODIFIED = new DocumentAttribute(
			XPDocumentAttribute.LAST_MODIFIED);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the name of the document.
	 */
	public static final DocumentAttribute NAME = new DocumentAttribute(
			XPDocumentAttribute.NAME);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * not be sorted.
	 */
	public static final DocumentAttribute NO_ORDER = new DocumentAttribute(
			XPDocumentAttribute.NO_ORDER);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the number of bytes that this document occupies.
	 */
	public static final DocumentAttribute NUM_BYTES = new DocumentAttribute(
			XPDocumentAttribute.NUM_BYTES);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the parent folder of the document.
	 */
	public static final DocumentAttribute PARENT_FOLDER_ID = new DocumentAttribute(
			XPDocumentAttribute.PARENT_FOLDER_ID);

	/**
	 * This constant DocumentAttribute instance indicates that the search will
	 * be based on the project of the document.
	 */
	public static final DocumentAttribute PROJECT_ID = new DocumentAttribute(
			XPDocumentAttribute.PROJECT_ID);

}
