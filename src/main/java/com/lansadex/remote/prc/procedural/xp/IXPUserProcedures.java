/*
 * Declares user and group calls keyed by a session token. They create a group from member and
 * administrator id arrays, delete groups, apply membership changes, and check or list the current
 * user's activity rights by name.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPUserProcedures {
    int CreateGroup(String sessionToken, String name, String description, int groupType, int[] memberIds, int[] administratorIds) throws XPRemoteException;

    void DeleteGroups(String sessionToken, int[] objectIds) throws XPRemoteException;

    void ModifyGroupMembership(String sessionToken, int parentGroupId, XPGroupMembershipChange[] listGroupMembershipChanges) throws XPRemoteException;

    String GetVersionInfo() throws XPRemoteException;

    boolean CheckCurrentUserActivityRight(String sessionToken, String rightName) throws XPRemoteException;

    String[] GetCurrentUserActivityRights(String sessionToken) throws XPRemoteException;
}
