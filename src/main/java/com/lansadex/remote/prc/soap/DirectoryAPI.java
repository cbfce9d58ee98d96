/*
 * Declares the remote directory operations reached through a SOAP binding stub: folder refresh and
 * broken-link settings, document expiry, access lists, document properties, updates and deletion,
 * document queries and paths, and submitting remote documents or web links. Every operation takes
 * a login token first and declares java.rmi.RemoteException for transport or server failures.
 */
package com.lansadex.remote.prc.soap;

public interface DirectoryAPI extends java.rmi.Remote {
    public void setRefreshRate(String loginToken, int folderID, int refreshPeriodDays, int refreshPeriodHours, boolean isEnabled) throws java.rmi.RemoteException;
    public void setBrokenLinkDeletionTime(String loginToken, int folderID, int days, int hours) throws java.rmi.RemoteException;
    /**
     * expirationDate is typed as Object, so the compiler places no limit on what is passed; how
     * the value is encoded is left to the binding stub.
     */
    public void setExpirationDate(String loginToken, int documentID, Object expirationDate) throws java.rmi.RemoteException;
    public com.lansadex.remote.prc.soap.AccessListEntry[] queryACL(String loginToken, int objectID, int kind) throws java.rmi.RemoteException;
    public void updateACL(String loginToken, int objectID, int kind, com.lansadex.remote.prc.soap.AccessListEntryChange[] ACLChanges) throws java.rmi.RemoteException;
    public com.lansadex.remote.prc.soap.PropertyValue[] queryDocumentProperties(String loginToken, int documentID) throws java.rmi.RemoteException;
    public void deleteDocuments(String loginToken, int[] documentIDs) throws java.rmi.RemoteException;
    public void updateDocument(String loginToken, int documentID, com.lansadex.remote.prc.soap.PropertyValue[] propertyValues) throws java.rmi.RemoteException;
    public void updateDocumentRefresh(String loginToken, int documentID, com.lansadex.remote.prc.soap.PropertyValue[] propertyValues, boolean forceRefresh) throws java.rmi.RemoteException;
    /**
     * Alongside the folder ID, this takes paging values (firstRow, rowCount), sorting values
     * (sortOnColumn, sortOrder) and a filter array, and returns one QueryResult.
     */
    public com.lansadex.remote.prc.soap.QueryResult queryForDocuments(String loginToken, int folderID, int firstRow, int rowCount, int sortOnColumn, int sortOrder, com.lansadex.remote.prc.soap.QueryFilter[] filters) throws java.rmi.RemoteException;
    public void addCardToFolders(String loginToken, int cardID, int[] folderIDs) throws java.rmi.RemoteException;
    public com.lansadex.remote.prc.soap.QueryResult queryDocumentPaths(String loginToken, int documentID) throws java.rmi.RemoteException;
    /**
     * Unlike setRefreshRate, the enabled flag here is an int rather than a boolean, and the
     * validity window is passed as two Calendar values.
     */
    public void setLinkRefreshInfo(String loginToken, int linkID, java.util.Calendar validFrom, java.util.Calendar validTo, int isEnabled, int refreshPeriodDays, int refreshPeriodHours, int rehashInterval, int rehashDuration) throws java.rmi.RemoteException;
    public int submitRemoteDocument(String loginToken, int folderID, int documentKind, String name, String description, String url, String contentType, String language, String classID) throws java.rmi.RemoteException;
    public int submitWebLink(String loginToken, int folderID, int documentKind, String name, String description, String url, String classID) throws java.rmi.RemoteException;
    /**
     * The merge variants take an int array of replaced IDs and an isPrimaryContent flag in place
     * of the single documentKind used by submitRemoteDocument and submitWebLink.
     */
    public int submitRemoteDocumentMerge(String loginToken, int folderID, int[] replacedIDs, String name, String description, String url, String contentType, String language, String classID, boolean isPrimaryContent) throws java.rmi.RemoteException;
    public int submitWebLinkMerge(String loginToken, int folderID, int[] replacedIDs, String name, String description, String url, String classID, boolean isPrimaryContent) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
}
