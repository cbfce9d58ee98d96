/*
 * Declares the community service operations as a remote interface whose calls may fail with
 * RemoteException.
 */
package com.lansadex.remote.prc.soap;

public interface CommunityAPI extends java.rmi.Remote {
    public com.lansadex.remote.prc.soap.QueryResult queryCommunityPages(String loginToken, int CommunityID) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
}
