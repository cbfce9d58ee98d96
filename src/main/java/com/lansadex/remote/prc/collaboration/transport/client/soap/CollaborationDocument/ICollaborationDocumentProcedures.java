/*
 * Declares the remote operations of a document service, each taking a session ID string first and
 * naming documents, versions, folders and projects by int IDs. Results come back as Document,
 * DocumentFolder or BinaryContainer values, or as arrays of them for the query operations, and the
 * insert and store operations take such values back in. Because the interface extends
 * java.rmi.Remote, every operation declares java.rmi.RemoteException. Every operation also
 * declares UndeclaredBackEndException, TransportException, IllegalArgumentException,
 * CollaborationException and AuthorizationException, so callers must be ready for these on every
 * call.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

public interface ICollaborationDocumentProcedures extends java.rmi.Remote {

    /**
     * Sends new content as a BinaryContainer together with a label and a comment, and returns a
     * Document. Beyond the common exceptions it declares PermissionDeniedException and
     * NullPointerException.
     */
    public Document checkInDocument(String sessionID, int docID, String label, String comment, BinaryContainer content, boolean publichAsNewVersion) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, PermissionDeniedException, NullPointerException, CollaborationException, AuthorizationException;

    public Document checkOutDocument(String sessionID, int docID) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, PermissionDeniedException, CollaborationException, AuthorizationException;

    /**
     * Returns nothing, so a caller learns of failure only through an exception. It takes two ID
     * arrays, destFolderIDs and destProjectIDs, and it is the only operation here that declares
     * EncodedMultipleException.
     */
    public void copyToFolder(String sessionID, int docID, int documentVersionID, int[] destFolderIDs, int[] destProjectIDs, boolean leaveOriginal, String newName) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, EncodedMultipleException, NullPointerException, CollaborationException, AuthorizationException;

    public Document getDocument(String sessionID, int docID) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, CollaborationException, AuthorizationException;

    /**
     * Needs both a document ID and a version ID. Unlike getDocument, it declares
     * PermissionDeniedException.
     */
    public BinaryContainer getDocumentContent(String sessionID, int docID, int docVersionID) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, PermissionDeniedException, CollaborationException, AuthorizationException;

    public DocumentFolder getDocumentFolder(String sessionID, int docFolderID) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, CollaborationException, AuthorizationException;

    /**
     * Returns a bare int ID rather than a Document.
     */
    public int getPublishedToPortalDocumentID(String sessionID, int docID) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, CollaborationException, AuthorizationException;

    public DocumentFolder getTopLevelDocumentFolder(String sessionID, int projectID) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, CollaborationException, AuthorizationException;

    /**
     * This and insertNewFolder are the only operations that declare NameAlreadyInUseException.
     * Content goes in as a BinaryContainer, as in checkInDocument.
     */
    public Document insertNewDocument(String sessionID, int docFolderID, Document newCDDocument, String docVersionLabelString, String commentString, BinaryContainer binaryContainer, boolean overwriteFileOnCollision) throws java.rmi.RemoteException, UndeclaredBackEndException, NameAlreadyInUseException, TransportException, IllegalArgumentException, PermissionDeniedException, NullPointerException, CollaborationException, AuthorizationException;

    public DocumentFolder insertNewFolder(String sessionID, int parentID, DocumentFolder newFolder, boolean nothinginhere) throws java.rmi.RemoteException, UndeclaredBackEndException, NameAlreadyInUseException, TransportException, IllegalArgumentException, PermissionDeniedException, NullPointerException, CollaborationException, AuthorizationException;

    /**
     * The query operations take an array of IDs plus a filter object and return an array of
     * results.
     */
    public Document[] queryDocumentsInFolders(String sessionID, int[] folderIDs, DocumentFilter docFilter) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

    public Document[] queryDocumentsInProjects(String sessionID, int[] projectIDs, DocumentFilter docFilter) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

    public DocumentFolder[] queryFolders(String sessionID, int[] projectIDs, DocumentFolderFilter docFolderFilter) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

    public void removeDocument(String sessionID, int docID) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, PermissionDeniedException, CollaborationException, AuthorizationException;

    public void removeDocumentFolder(String sessionID, int docFolderID) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, PermissionDeniedException, CollaborationException, AuthorizationException;

    /**
     * The store operations take the whole object to save rather than an ID, and return the stored
     * value.
     */
    public Document storeDocument(String sessionID, Document docToStore, boolean publishAsMajorRevision) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, PermissionDeniedException, NullPointerException, CollaborationException, AuthorizationException;

    public DocumentFolder storeDocumentFolder(String sessionID, DocumentFolder docFolderToStore, boolean autoRename) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, PermissionDeniedException, NullPointerException, CollaborationException, AuthorizationException;

    public Document undoDocumentCheckout(String sessionID, int docID) throws java.rmi.RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, PermissionDeniedException, CollaborationException, AuthorizationException;
}
