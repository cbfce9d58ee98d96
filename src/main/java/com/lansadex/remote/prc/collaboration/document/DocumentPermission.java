package com.lansadex.remote.prc.collaboration.document;

/**
 * Enumeration of the permissions that can be evaluated on a document for the
 * requesting user. This class is not instantiable.
 * 
 */
public class DocumentPermission {

	/**
	 * Maps the XP value back to this constant so that getNativeObject() on it returns the
	 * constant.
	 */
	private DocumentPermission(XPDocumentPermission prop) {
		this.prop = prop;
		XPDocumentPermission.mapXPToNative(prop, this);
		properties[classCount] = this;
		classCount++;
	}

	/**
	 * Holds exactly the six constants below. Adding one means enlarging it, and it must stay above
	 * them because static fields initialize in text order.
	 */
	private static DocumentPermission[] properties = new DocumentPermission[6];// a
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

	private XPDocumentPermission prop;

	/**
	 * if this DocumentPermission instance require permission to attach links to the
	 * document.
	 */
	public static final DocumentPermission ATTACH_LINKS = new DocumentPermission(
			XPDocumentPermission.ATTACH_LINKS);

	/**
	 * if this DocumentPermission instance require permission to check out documents.
	 */
	public static final DocumentPermission CHECK_OUT = new DocumentPermission(
			XPDocumentPermission.CHECK_OUT);

	/**
	 * if this DocumentPermission instance require permission to copy a document.
	 */
	public static final DocumentPermission COPY = new DocumentPermission(
			XPDocumentPermission.COPY);

	/**
	 * if this DocumentPermission instance require permission to delete a document.
	 */
	public static final DocumentPermission DELETE = new DocumentPermission(
			XPDocumentPermission.DELETE);

	/**
	 * if this DocumentPermission instance require permission to alter a document's
	 * attributes.
	 */
	public static final DocumentPermission EDIT = new DocumentPermission(
			XPDocumentPermission.EDIT);

	/**
	 * if this DocumentPermission instance require permission to alter the security
	 * levels of a document.
	 */
	public static final DocumentPermission EDIT_SECURITY = new DocumentPermission(
			XPDocumentPermission.EDIT_SECURITY);

}
