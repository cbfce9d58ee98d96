package com.lansadex.remote.prc.content.security;

/**
 * An entry of a folder ACL: the ID of a user or group together with the
 * permissions (a RoleType) assigned to it.
 */
 
public interface IFolderACLEntry {

	/**
	 * Gets the type of the given ACL entry, either <code>Group</code> or
	 * <code>User</code>
	 */
	public abstract MemberType getMemberType();

	/**
	 * Gets the ID of the given ACL entry, i.e. userID/groupID
	 */
	public abstract int getObjectID();

	/**
	 * Gets the permissions for the given ACL entry
	 * <p>
	 * The permissions are stored as the member <code>role</code> in the
	 * object. 
	 */
	public abstract RoleType getRoleType();

}
