/*
 * Declares the remote User API operations for creating and deleting groups, changing group
 * membership, checking the current user's activity rights and reading the version, each able to
 * throw RemoteException.
 */
package com.lansadex.remote.prc.soap;

/**
 * Stub interface for the User API.
 *
 *
 */
public interface UserAPI extends java.rmi.Remote {
    public int createGroup(String sLoginToken, String sName, String sDescription, int nType, int[] anMemberIDs, int[] anAdminIDs) throws java.rmi.RemoteException;
    public void deleteGroups(String sLoginToken, int[] anGroupIDs) throws java.rmi.RemoteException;
    /**
     * Changes for one group arrive as an array of GroupMembershipChange values.
     */
    public void modifyGroupMembership(String sLoginToken, int nGroupID, GroupMembershipChange[] pGroupMembershipChange) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
    public boolean checkCurrentUserActivityRight(String sLoginToken, String sRightID) throws java.rmi.RemoteException;
    public String[] getCurrentUserActivityRights(String sLoginToken) throws java.rmi.RemoteException;
}
