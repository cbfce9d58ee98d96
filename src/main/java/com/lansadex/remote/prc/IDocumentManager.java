/*
 * Creates remote and web-link documents and manages existing ones by int ID or handle. It covers
 * property reads and writes, refresh, broken-link and expiration settings, adding to and removing
 * from folders, containing-folder lookups and access control lists.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Date;

public interface IDocumentManager {

    /**
     * Each document kind has two creators: one places it in a single folder with an agent ID and
     * location or link, the other in several parent folders with an object ID and title.
     */
    IRemoteDocument createRemoteDocument(int folderID, int ragentID, String location);

    IWebLinkDocument createWebLinkDocument(int folderID, int ragentID, String link);

    IRemoteDocument createRemoteDocument(int[] parentFolderID, int objectID, String title, boolean showMostRecentDoc);

    IWebLinkDocument createWebLinkDocument(int[] parentFolderID, int objectID, String title, boolean delete);

    IDocumentProperties queryDocumentProperties(int documentID) throws PortalException, RemoteException;

    void updateDocumentProperties(int documentID, IDocumentProperties props) throws PortalException, RemoteException ;

    void setRefreshRate(int handle, TimeInterval refreshRate, boolean showUnreachableDoc) throws PortalException, RemoteException;

    void setBrokenLinkDeletionTime(int documentID, TimeInterval brokenLinkDeletionTime) throws PortalException, RemoteException;

    void setExpirationDate(int documentID, Date expirationDate) throws PortalException, RemoteException;

    /**
     * Used in place of setExpirationDate for a document that should carry no expiration date.
     */
    void setNeverExpires(int documentID) throws PortalException, RemoteException;

    void removeDocuments(int[] handles) throws PortalException, RemoteException;

    void addDocuments(int parentFolderID, int[] docIDs) throws PortalException, RemoteException;

    /**
     * Returns a query to configure and then execute, so unlike most methods here it declares no
     * portal or remote exceptions.
     */
    IDocumentQuery createQuery(int id);

    IObjectQuery queryContainingFolders(int documentID) throws PortalException, RemoteException;

    IACL queryACL(int id) throws MalformedURLException, PortalException, RemoteException;

    void updateACL(int id, IACL iAcl) throws MalformedURLException, PortalException, RemoteException;
}
