package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the CollaborationDocumentAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class CollaborationDocumentAPISoapBindingStub extends AbstractSoapBindingStub implements ICollaborationDocumentProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/CollaborationDocumentAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {BinaryContainer.class, Document.class, DocumentFilter.class, DocumentFolder.class, DocumentFolderFilter.class, Filter.class, QueryOrder.class};

    public CollaborationDocumentAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public Document checkInDocument(String sessionID, int docID, String label, String comment, BinaryContainer content, boolean publichAsNewVersion) throws RemoteException {
        return (Document) invoke("checkInDocument", new Object[] {sessionID, docID, label, comment, content, publichAsNewVersion}, Document.class);
    }

    public Document checkOutDocument(String sessionID, int docID) throws RemoteException {
        return (Document) invoke("checkOutDocument", new Object[] {sessionID, docID}, Document.class);
    }

    public void copyToFolder(String sessionID, int docID, int documentVersionID, int[] destFolderIDs, int[] destProjectIDs, boolean leaveOriginal, String newName) throws RemoteException {
        invoke("copyToFolder", new Object[] {sessionID, docID, documentVersionID, destFolderIDs, destProjectIDs, leaveOriginal, newName}, null);
    }

    public Document getDocument(String sessionID, int docID) throws RemoteException {
        return (Document) invoke("getDocument", new Object[] {sessionID, docID}, Document.class);
    }

    public BinaryContainer getDocumentContent(String sessionID, int docID, int docVersionID) throws RemoteException {
        return (BinaryContainer) invoke("getDocumentContent", new Object[] {sessionID, docID, docVersionID}, BinaryContainer.class);
    }

    public DocumentFolder getDocumentFolder(String sessionID, int docFolderID) throws RemoteException {
        return (DocumentFolder) invoke("getDocumentFolder", new Object[] {sessionID, docFolderID}, DocumentFolder.class);
    }

    public int getPublishedToPortalDocumentID(String sessionID, int docID) throws RemoteException {
        return ((Integer) invoke("getPublishedToPortalDocumentID", new Object[] {sessionID, docID}, int.class)).intValue();
    }

    public DocumentFolder getTopLevelDocumentFolder(String sessionID, int projectID) throws RemoteException {
        return (DocumentFolder) invoke("getTopLevelDocumentFolder", new Object[] {sessionID, projectID}, DocumentFolder.class);
    }

    public Document insertNewDocument(String sessionID, int docFolderID, Document newCDDocument, String docVersionLabelString, String commentString, BinaryContainer binaryContainer, boolean overwriteFileOnCollision) throws RemoteException {
        return (Document) invoke("insertNewDocument", new Object[] {sessionID, docFolderID, newCDDocument, docVersionLabelString, commentString, binaryContainer, overwriteFileOnCollision}, Document.class);
    }

    public DocumentFolder insertNewFolder(String sessionID, int parentID, DocumentFolder newFolder, boolean nothinginhere) throws RemoteException {
        return (DocumentFolder) invoke("insertNewFolder", new Object[] {sessionID, parentID, newFolder, nothinginhere}, DocumentFolder.class);
    }

    public Document[] queryDocumentsInFolders(String sessionID, int[] folderIDs, DocumentFilter docFilter) throws RemoteException {
        return (Document[]) invoke("queryDocumentsInFolders", new Object[] {sessionID, folderIDs, docFilter}, Document[].class);
    }

    public Document[] queryDocumentsInProjects(String sessionID, int[] projectIDs, DocumentFilter docFilter) throws RemoteException {
        return (Document[]) invoke("queryDocumentsInProjects", new Object[] {sessionID, projectIDs, docFilter}, Document[].class);
    }

    public DocumentFolder[] queryFolders(String sessionID, int[] projectIDs, DocumentFolderFilter docFolderFilter) throws RemoteException {
        return (DocumentFolder[]) invoke("queryFolders", new Object[] {sessionID, projectIDs, docFolderFilter}, DocumentFolder[].class);
    }

    public void removeDocument(String sessionID, int docID) throws RemoteException {
        invoke("removeDocument", new Object[] {sessionID, docID}, null);
    }

    public void removeDocumentFolder(String sessionID, int docFolderID) throws RemoteException {
        invoke("removeDocumentFolder", new Object[] {sessionID, docFolderID}, null);
    }

    public Document storeDocument(String sessionID, Document docToStore, boolean publishAsMajorRevision) throws RemoteException {
        return (Document) invoke("storeDocument", new Object[] {sessionID, docToStore, publishAsMajorRevision}, Document.class);
    }

    public DocumentFolder storeDocumentFolder(String sessionID, DocumentFolder docFolderToStore, boolean autoRename) throws RemoteException {
        return (DocumentFolder) invoke("storeDocumentFolder", new Object[] {sessionID, docFolderToStore, autoRename}, DocumentFolder.class);
    }

    public Document undoDocumentCheckout(String sessionID, int docID) throws RemoteException {
        return (Document) invoke("undoDocumentCheckout", new Object[] {sessionID, docID}, Document.class);
    }
}
