/*
 * Remote interface for starting a job and reading the service version.
 */
package com.lansadex.remote.prc.soap;

public interface JobAPI extends java.rmi.Remote {
    public int startJob(java.lang.String loginToken, int jobID) throws java.rmi.RemoteException;
    public java.lang.String getVersionInfo() throws java.rmi.RemoteException;
}
