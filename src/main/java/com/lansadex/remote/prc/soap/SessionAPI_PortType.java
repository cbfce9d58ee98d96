/*
 * Declares the four remote Session operations, each able to throw RemoteException, with the same
 * signatures as SessionAPI, which this interface does not extend.
 */
package com.lansadex.remote.prc.soap;

/**
 * Stub interface for the Session API.
 *
 *
 */
public interface SessionAPI_PortType extends java.rmi.Remote {
    public int[] getCurrentUserGroupMembership(String sLoginToken) throws java.rmi.RemoteException;
    public String login(String sUsername, String sPassword) throws java.rmi.RemoteException;
    public String loginWithDuration(String sUsername, String sPassword, int nSessionDurationInMinutes) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
}
