package com.lansadex.remote.prc.collaboration.document;

/**
 * Enumeration to represent document folder attribute predicates. This
 * enumeration can be used with the DocumentFolderQueryOrder in order to sort
 * the results of document folder queries. This class is not instantiable.
 * 
 */
public class DocumentFolderAttribute {

	/**
	 * Maps the XP value back to this constant. DocumentFolderQueryOrder.getAttribute() and
	 * createNativeQueryOrder() cast getNativeObject() to this class.
	 */
	private DocumentFolderAttribute(XPDocumentFolderAttribute prop) {
		this.prop = prop;
		XPDocumentFolderAttribute.mapXPToNative(prop, this);
		properties[classCount] = this;
		classCount++;
	}

	/**
	 * Sized for the three constants below and declared above them, because static fields
	 * initialize in text order.
	 */
	private static DocumentFolderAttribute[] properties = new DocumentFolderAttribute[3];// a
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

	public Object getUnderlyingObject() {
		return prop;
	}

	private XPDocumentFolderAttribute prop;

	/**
	 * This constant DocumentFolderAttribute instance indicates that the search
	 * will be based on the last modified timestamp of the folder.
	 */
	public static final DocumentFolderAttribute LAST_MODIFIED = new DocumentFolderAttribute(
			XPDocumentFolderAttribute.LAST_MODIFIED);

	/**
	 * This constant DocumentFolderAttribute instance indicates that the search
	 * will be based on the name of the folder.
	 */
	public static final DocumentFolderAttribute NAME = new DocumentFolderAttribute(
			XPDocumentFolderAttribute.NAME);

	/**
	 * This constant DocumentFolderAttribute instance indicates that the search
	 * will not be sorted.
	 */
	public static final DocumentFolderAttribute NO_ORDER = new DocumentFolderAttribute(
			XPDocumentFolderAttribute.NO_ORDER);

}
