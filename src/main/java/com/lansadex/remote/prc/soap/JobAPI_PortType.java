/*
 * Remote port type with the same two operations as JobAPI.
 */
package com.lansadex.remote.prc.soap;

public interface JobAPI_PortType extends java.rmi.Remote {
    public int startJob(java.lang.String loginToken, int jobID) throws java.rmi.RemoteException;
    public java.lang.String getVersionInfo() throws java.rmi.RemoteException;
}
