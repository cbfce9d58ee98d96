/*
 * Creates and deletes user groups and edits their membership. A group is created from a name, a
 * description, an integer type and initial member user and group IDs, and its new ID is returned.
 * Members are then added or removed in batches of user IDs or nested group IDs, keyed by the
 * group's object ID.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;

public interface IXPUserGroupManager extends IXPObjectManager {

	public int createGroup(String objectName, String objectDescription,
			int userGroupType, int[] userIDs, int[] userGroupIDs)
			throws XPIllegalArgumentException, XPRemoteException;

	/**
	 * Takes an array, so several groups are deleted in one call.
	 */
	public void deleteGroups(int[] objectIDs) throws XPRemoteException;

	public void addMemberUsers(int objectID, int[] userIDs)
			throws XPRemoteException, XPIllegalArgumentException;

	public void removeMemberUsers(int objectID, int[] userIDs)
			throws XPRemoteException, XPIllegalArgumentException;

	public void addMemberGroups(int objectID, int[] userGroupIDs)
			throws XPRemoteException, XPIllegalArgumentException;

	public void removeMemberGroups(int objectID, int[] userGroupIDs)
			throws XPRemoteException, XPIllegalArgumentException;

}
