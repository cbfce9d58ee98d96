/*
 * Looks up document folders, starting from the root or by ID or path. It lists a folder's
 * subfolders either in full or as a page defined by start row, maximum rows, sort property and
 * filters.
 */
package com.lansadex.remote.prc;

import java.rmi.RemoteException;

public interface IDocumentFolderManager {
    public IObjectQueryRow getRootFolder() throws PortalException, RemoteException;

    IObjectQueryRow getFolder(int id) throws PortalException, RemoteException;

    IObjectQueryRow getFolder(String path) throws PortalException, RemoteException;

    IObjectQuery getSubFolders(int parentFolderID) throws PortalException, RemoteException;

    IObjectQuery getSubFolders(int folderID, int startRow, int maxRows, ObjectProperty sortProperty, QueryFilter[] filters) throws PortalException, RemoteException;
}
