/*
 * Remote interface listing the UserAPI SOAP operations, each able to fail with RemoteException;
 * the group, membership and activity-right calls take a login token as their first argument.
 */
package com.lansadex.remote.prc.soap;

public interface UserAPI_PortType extends java.rmi.Remote {
    public int createGroup(String sLoginToken, String sName, String sDescription, int nAdminFolderID, int[] anUserMemberIDs, int[] anGroupMemberIDs) throws java.rmi.RemoteException;
    public void deleteGroups(String sLoginToken, int[] anGroupIDs) throws java.rmi.RemoteException;
    public void modifyGroupMembership(String sLoginToken, int nGroupID, GroupMembershipChange[] aChangeSchedule) throws java.rmi.RemoteException;
    public boolean checkCurrentUserActivityRight(String sLoginToken, String sActivityRightsKeyword) throws java.rmi.RemoteException;
    public String[] getCurrentUserActivityRights(String sLoginToken) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
    /**
     * Overload that returns its results through two JAX-RPC StringHolder out-parameters, output
     * and error, instead of a return value.
     */
    public void getVersionInfo(javax.xml.rpc.holders.StringHolder output, javax.xml.rpc.holders.StringHolder error) throws java.rmi.RemoteException;
}
