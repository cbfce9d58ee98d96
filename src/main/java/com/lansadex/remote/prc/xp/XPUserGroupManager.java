package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPUserProcedures;
import com.lansadex.remote.prc.procedural.xp.XPGroupMembershipChange;

/**
 * Implementation of the user group manager API.
 * 
 */
public class XPUserGroupManager extends XPObjectManager implements
		IXPUserGroupManager
{

	public XPUserGroupManager( XPRemoteSession session )
	{
		// Binds this manager to the UserGroup object class for the lifetime of the instance.
		super( session, XPObjectClass.UserGroup );
	}

	/**
	 * Creates a new group.
	 * 
	 * @param groupName
	 *            The name of the new group.
	 * @param groupDescription
	 *            The description of the new group.
	 * @param rootFolderID
	 *            The ID of the administrative folder to which the new group
	 *            will belong.
	 * @param memberUserIDs
	 *            The IDs of the users to add to the group.
	 * @param memberGroupIDs
	 *            The IDs of the groups to add to the group.
	 * @return The ID of the new group.
	 */
	public int createGroup( String groupName, String groupDescription,
			int rootFolderID, int[] memberUserIDs, int[] memberGroupIDs )
			throws XPIllegalArgumentException, XPRemoteException
	{
		// Only negative folder IDs are rejected, so zero passes; the check runs before any remote
		// procedures are obtained.
		if( rootFolderID < 0 )
		{
			throw new XPIllegalArgumentException(
					"Admin Folder ID cannot be negative." );
		}
		IXPUserProcedures userProcedures = getUserProcedures();
		int newGroupID = userProcedures.CreateGroup( GetLoginToken(), groupName,
				groupDescription, rootFolderID, memberUserIDs, memberGroupIDs );
		return newGroupID;
	}

	/**
	 * Deletes groups with the specified group IDs.
	 * 
	 * @param groupIDs
	 *            The IDs of the groups to delete.
	 */
	public void deleteGroups( int[] groupIDs ) throws XPRemoteException
	{
		// A null or empty array returns without contacting the server.
		if( groupIDs == null || groupIDs.length == 0 )
		{
			// nothing to do here
			return;
		}
		IXPUserProcedures userProcedures = getUserProcedures();
		userProcedures.DeleteGroups( GetLoginToken(), groupIDs );
	}

	/**
	 * Adds the specified users to a group.
	 * 
	 * @param groupID
	 *            The ID of the group to which the specified users will be
	 *            added.
	 * @param memberUserIDs
	 *            The IDs of the users to add.
	 */
	public void addMemberUsers( int groupID, int[] memberUserIDs )
	{
		if( memberUserIDs == null || memberUserIDs.length == 0 )
		{
			// nothing to do here
			return;
		}

		// This check follows the empty check, so an invalid group ID with no members returns
		// silently instead of throwing.
		if( !XPObjectClass.UserGroup.isValidID( groupID ) )
		{
			throw new XPIllegalArgumentException( "Invalid Group ID" );
		}

		// One change entry per ID, in input order; duplicate IDs are sent as separate entries.
		XPGroupMembershipChange[] memberChanges = new XPGroupMembershipChange[memberUserIDs.length];

		for( int i = 0; i < memberUserIDs.length; i++ )
		{
			// The member type is User, and the final false is the only thing that distinguishes
			// this from removal, which passes true.
			memberChanges[i] = new XPGroupMembershipChange(
					XPObjectClass.User.toInteger(), memberUserIDs[i], false );
		}
		IXPUserProcedures userProcedures = getUserProcedures();
		// All changes are sent in a single remote call rather than one call per member.
		userProcedures.ModifyGroupMembership( GetLoginToken(), groupID,
				memberChanges );

	}

	/**
	 * Removes the specified users from a group.
	 * 
	 * @param groupID
	 *            The ID of the group from which the specified users will be
	 *            removed.
	 * @param memberUserIDs
	 *            The IDs of the users to remove.
	 */
	public void removeMemberUsers( int groupID, int[] memberUserIDs )
			throws XPRemoteException
	{
		if( memberUserIDs == null || memberUserIDs.length == 0 )
		{
			// nothing to do here
			return;
		}

		// As when adding, an empty list returns before the group ID is validated.
		if( !XPObjectClass.UserGroup.isValidID( groupID ) )
		{
			throw new XPIllegalArgumentException( "Invalid Group ID" );
		}

		XPGroupMembershipChange[] memberChanges = new XPGroupMembershipChange[memberUserIDs.length];

		for( int i = 0; i < memberUserIDs.length; i++ )
		{
			// The flag is true here, where the add methods pass false.
			memberChanges[i] = new XPGroupMembershipChange(
					XPObjectClass.User.toInteger(), memberUserIDs[i], true );
		}
		IXPUserProcedures userProcedures = getUserProcedures();
		userProcedures.ModifyGroupMembership( GetLoginToken(), groupID,
				memberChanges );

	}

	/**
	 * Adds the specified user groups to a group.
	 * 
	 * @param groupID
	 *            The ID of the group to which the specified user groups will be
	 *            added.
	 * @param memberUserGroupIDs
	 *            The IDs of the groups to add.
	 */
	public void addMemberGroups( int groupID, int[] memberUserGroupIDs )
			throws XPRemoteException
	{

		if( memberUserGroupIDs == null || memberUserGroupIDs.length == 0 )
		{
			// nothing to do here
			return;
		}

		if( !XPObjectClass.UserGroup.isValidID( groupID ) )
		{
			throw new XPIllegalArgumentException( "Invalid Group ID" );
		}

		XPGroupMembershipChange[] memberChanges = new XPGroupMembershipChange[memberUserGroupIDs.length];

		for( int i = 0; i < memberUserGroupIDs.length; i++ )
		{
			// The member type is UserGroup here, so each ID is sent as a group rather than a user.
			memberChanges[i] = new XPGroupMembershipChange(
					XPObjectClass.UserGroup.toInteger(), memberUserGroupIDs[i],
					false );
		}
		IXPUserProcedures userProcedures = getUserProcedures();
		userProcedures.ModifyGroupMembership( GetLoginToken(), groupID,
				memberChanges );
	}

	/**
	 * Removes the specified user groups from a group.
	 * 
	 * @param groupID
	 *            The ID of the group from which the specified user groups will
	 *            be removed.
	 * @param memberUserGroupIDs
	 *            The IDs of the groups to remove
	 */
	public void removeMemberGroups( int groupID, int[] memberUserGroupIDs )
			throws XPRemoteException
	{
		// Unlike the other membership methods, the group ID is validated first, so an invalid ID
		// throws even when there are no members.
		if( !XPObjectClass.UserGroup.isValidID( groupID ) )
		{
			throw new XPIllegalArgumentException( "Invalid Group ID" );
		}
		if( memberUserGroupIDs == null || memberUserGroupIDs.length == 0 )
		{
			// nothing to do here
			return;
		}

		XPGroupMembershipChange[] memberChanges = new XPGroupMembershipChange[memberUserGroupIDs.length];

		for( int i = 0; i < memberUserGroupIDs.length; i++ )
		{
			memberChanges[i] = new XPGroupMembershipChange(
					XPObjectClass.UserGroup.toInteger(), memberUserGroupIDs[i],
					true );
		}
		IXPUserProcedures userProcedures = getUserProcedures();
		userProcedures.ModifyGroupMembership( GetLoginToken(), groupID,
				memberChanges );
	}

	/**
	 * The procedures are fetched from the session on every call rather than kept in a field.
	 */
	IXPUserProcedures getUserProcedures() throws XPMalformedURLException,
			XPRemoteException
	{
		return session.getUserProcedures();
	}

}
