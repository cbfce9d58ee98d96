/*
 * An object manager for user groups. It creates a group under a parent group with initial member
 * users and groups, deletes several groups in one call, and adds or removes member users and
 * member groups in batches of int IDs.
 */
package com.lansadex.remote.prc;

import java.rmi.RemoteException;

public interface IUserGroupManager extends IObjectManager {

    int createGroup(String name, String description, int parentGroupID, int[] memberUserIDs, int[] memberGroupIDs) throws PortalException, RemoteException;

    void deleteGroups(int[] IDs) throws PortalException, RemoteException;

    void addMemberUsers(int groupID, int[] memberUserIDs) throws PortalException, RemoteException;

    void removeMemberUsers(int groupID, int[] memberUserIDs) throws PortalException, RemoteException;

    void addMemberGroups(int groupID, int[] memberGroupIDs) throws PortalException, RemoteException;

    void removeMemberGroups(int groupID, int[] memberGroupIDs) throws PortalException, RemoteException;
}
