/*
 * Remote port type with the same two operations as MyPagesAPI.
 */
package com.lansadex.remote.prc.soap;

public interface MyPagesAPI_PortType extends java.rmi.Remote {
    public com.lansadex.remote.prc.soap.QueryResult queryMyPages(java.lang.String loginToken, int userID) throws java.rmi.RemoteException;
    public java.lang.String getVersionInfo() throws java.rmi.RemoteException;
}
