/*
 * Repeats the CommunityAPI operations as a separate remote interface that is not assignable to
 * CommunityAPI.
 */
package com.lansadex.remote.prc.soap;

public interface CommunityAPI_PortType extends java.rmi.Remote {
    public com.lansadex.remote.prc.soap.QueryResult queryCommunityPages(String loginToken, int CommunityID) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
}
