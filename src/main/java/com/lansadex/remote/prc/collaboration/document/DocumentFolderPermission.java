package com.lansadex.remote.prc.collaboration.document;

/**
 * Enumeration of the permissions that can be evaluated on a document folder
 * for the requesting user. This class is not instantiable.
 * 
 */
public class DocumentFolderPermission {

	/**
	 * Maps the XP value back to this constant so that getNativeObject() on it returns the
	 * constant.
	 */
	private DocumentFolderPermission(XPDocumentFolderPermission prop) {
		this.prop = prop;
		XPDocumentFolderPermission.mapXPToNative(prop, this);
		properties[classCount] = this;
		classCount++;
	}

	/**
	 * Holds exactly the six constants below. It must stay declared above them, since static fields
	 * initialize in text order and the constructor writes into it.
	 */
	private static DocumentFolderPermission[] properties = new DocumentFolderPermission[6];// a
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
	 * DocumentFolderWrapper.isActionAllowed() casts this result to XPDocumentFolderPermission, so
	 * it must remain the XP value.
	 */
	public Object getUnderlyingObject() {
		return prop;
	}

	private XPDocumentFolderPermission prop;

	/**
	 * if this DocumentFolderPermission instance require permission to copy a document
	 * folder.
	 */
	public static final DocumentFolderPermission COPY = new DocumentFolderPermission(
			XPDocumentFolderPermission.COPY);

	/**
	 * if this DocumentFolderPermission instance require permission to delete a document
	 * folder.
	 */
	public static final DocumentFolderPermission DELETE = new DocumentFolderPermission(
			XPDocumentFolderPermission.DELETE);

	/**
	 * if this DocumentFolderPermission instance require permission to update the
	 * metadata for a document folder.
	 */
	public static final DocumentFolderPermission EDIT = new DocumentFolderPermission(
			XPDocumentFolderPermission.EDIT);

	/**
	 * if this DocumentFolderPermission instance require permission to edit the
	 * security levels for a document folder.
	 */
	public static final DocumentFolderPermission EDIT_SECURITY = new DocumentFolderPermission(
					XPDocumentFolderPermission.EDIT_SECURITY);

	/**
	 * if this DocumentFolderPermission instance require permission to insert
	 * documents into the folder.
	 */
	public static final DocumentFolderPermission INSERT_DOCUMENTS = new DocumentFolderPermission(
					XPDocumentFolderPermission.INSERT_DOCUMENTS);

	/**
	 * if this DocumentFolderPermission instance require permission to insert
	 * subfolders into the folder.
	 */
	public static final DocumentFolderPermission INSERT_SUBFOLDERS = new DocumentFolderPermission(
					XPDocumentFolderPermission.INSERT_SUBFOLDERS);

}
