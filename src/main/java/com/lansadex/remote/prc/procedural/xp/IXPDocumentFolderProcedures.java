/*
 * Declares folder lookups that return XPQueryResult: the root folder for a session, one folder by
 * int id or by name, and the subfolders of a folder with flags, sort order and an XPQueryFilter
 * list.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPDocumentFolderProcedures {
    String GetVersionInfo() throws XPRemoteException;

    XPQueryResult GetRootFolder(String sessionToken) throws XPRemoteException;

    XPQueryResult GetFolder(String sessionToken, int folderId) throws XPRemoteException;

    XPQueryResult GetFolder(String sessionToken, String folderName) throws XPRemoteException;

    XPQueryResult GetSubFolders(String sessionToken, int folderId, int queryFlags, int sortOrder, int fetchFlags, XPQueryFilter[] filterList) throws XPRemoteException;
}
