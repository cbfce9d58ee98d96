package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.remote.rat.XPBinaryContainer;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

public interface IXPCollaborationDocumentProcedures {

	/** 
	 * Gets a document excluding content.
	 */
	public XPDocument getDocument(String sessionToken, int documentId) throws XPIllegalArgumentException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/** 
	 * Gets a document folder with the given identifier.
	 */
	public XPDocumentFolder getDocumentFolder(String sessionToken, int folderId) throws XPIllegalArgumentException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/** 
	 * Gets the top level document folder for the given project.
	 */
	public XPDocumentFolder getTopLevelDocumentFolder(String sessionToken, int projectId) throws XPIllegalArgumentException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/** 
	 * Updates the properties of the given document. 
	 */
	public XPDocument storeDocument(String sessionToken, XPDocument document, boolean overwrite) throws XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException, XPNullPointerException;

	/** 
	 * Updates the properties of the given document folder. 
	 */
	public XPDocumentFolder storeDocumentFolder(String sessionToken, XPDocumentFolder documentFolder, boolean overwrite) throws XPNullPointerException, XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/** 
	 * Deletes a document with the given identifier. 
	 */
	public void removeDocument(String sessionToken, int documentId) throws XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Deletes a document folder with the given identifier.
	 */
	public void removeDocumentFolder(String sessionToken, int folderId) throws XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of the documents in the given projects satisfying the given filter criteria. 
	 */
	public XPDocument[] queryDocumentsInProjects(String sessionToken, int[] projectIds, XPDocumentFilter filter) throws XPNullPointerException, XPIllegalArgumentException, XPCollaborationException, XPTransportException, XPAuthorizationException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of the documents in the given folder or folders satisfying the given filter criteria.
	 */
	public XPDocument[] queryDocumentsInFolders(String sessionToken, int[] folderIds, XPDocumentFilter filter) throws XPNullPointerException, XPIllegalArgumentException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of folders in the given projects satisfying the given filter criteria.
	 */
	public XPDocumentFolder[] queryFolders(String sessionToken, int[] projectIds, XPDocumentFolderFilter filter) throws XPNullPointerException, XPIllegalArgumentException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Copies or moves the given object identifiers into the given destination folder in the given project.
	 */
	public void copyToFolder(String sessionToken, int projectId, int destinationFolderId, int[] transportIdentifiers, int[] documentFolderIds, boolean move, String nameSpace) throws XPEncodedMultipleException, XPNullPointerException, XPIllegalArgumentException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Checks out the given document. 
	 */
	public XPDocument checkOutDocument(String sessionToken, int documentId) throws XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Checks in the given document with the given content. 
	 */
	public XPDocument checkInDocument(String sessionToken, int documentId, String fileName, String comment, XPBinaryContainer binaryDocumentContent, boolean overwrite) throws XPNullPointerException, XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Creates a new document with the given initial data. 
	 */
	public XPDocument insertNewDocument(String sessionToken, int folderId, XPDocument newDocument, String fileName, String comment, XPBinaryContainer binaryDocumentContent, boolean overwrite) throws XPNullPointerException, XPNameAlreadyInUseException, XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Creates a new folder under the given parent folder. 
	 */
	public XPDocumentFolder insertNewFolder(String sessionToken, int parentFolderId, XPDocumentFolder newDocumentFolder, boolean overwrite) throws XPNullPointerException, XPNameAlreadyInUseException, XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/** 
	 * Cancels the check-out of the given document. 
	 */
	public XPDocument undoDocumentCheckout(String sessionToken, int documentId) throws XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/** 
	 * Returns the binary document content with the given identifier. 
	 * @param versionId the version whose content is returned
	 */
	public XPBinaryContainer getDocumentContent(String sessionToken, int documentId, int versionId) throws XPIllegalArgumentException, XPPermissionDeniedException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/** 
	 * Gets the ID of the local portal document that is the result of the publish-to-portal 
	 * operation on the given Collaboration document. 
	 */
	public int getPublishedToPortalDocumentID(String sessionToken, int documentId) throws XPIllegalArgumentException, XPAuthorizationException, XPCollaborationException, XPTransportException, XPUndeclaredBackEndException;

}
