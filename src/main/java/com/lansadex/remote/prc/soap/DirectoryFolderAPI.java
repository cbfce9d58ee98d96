/*
 * Remote interface for folder lookups: the root folder, a folder by ID or by path string, and a
 * folder's subfolders, each returned as a QueryResult.
 */
package com.lansadex.remote.prc.soap;

public interface DirectoryFolderAPI extends java.rmi.Remote {
    public com.lansadex.remote.prc.soap.QueryResult queryRootFolder(String loginToken) throws java.rmi.RemoteException;
    public com.lansadex.remote.prc.soap.QueryResult queryFolder(String loginToken, int folderID) throws java.rmi.RemoteException;
    public com.lansadex.remote.prc.soap.QueryResult queryFolderByPath(String loginToken, String path) throws java.rmi.RemoteException;
    /**
     * Unlike queryForDocuments in DirectoryAPI, this takes no sort-order argument.
     */
    public com.lansadex.remote.prc.soap.QueryResult querySubFolders(String loginToken, int folderID, int firstRow, int rowCount, int sortOnColumn, com.lansadex.remote.prc.soap.QueryFilter[] filters) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
}
