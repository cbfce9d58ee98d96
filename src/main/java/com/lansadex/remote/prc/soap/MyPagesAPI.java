/*
 * Remote interface for querying a user's pages and reading the service version.
 */
package com.lansadex.remote.prc.soap;

public interface MyPagesAPI extends java.rmi.Remote {
    public com.lansadex.remote.prc.soap.QueryResult queryMyPages(java.lang.String loginToken, int userID) throws java.rmi.RemoteException;
    public java.lang.String getVersionInfo() throws java.rmi.RemoteException;
}
