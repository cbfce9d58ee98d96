package com.lansadex.remote.prc.content.security;

/**
 * One ACL entry, made of a user or group ID, its member type and its role. Identity is the ID
 * together with the member type.
 */
public interface IXPFolderACLEntry {

	    /**
     * Gets the ID of the given ACL entry, i.e. userID/groupID
     */
	public abstract int getObjectID();


    /**
     * Gets the type of the given ACL entry, either <code>Group</code> or
     * <code>User</code>.
     */
	public abstract XPMemberType getMemberType();


    /**
     * Gets the permissions for the given ACL entry
     * <p>
     * The permissions are stored as the member <code>role</code> in the
     * object.
     */
	public abstract XPRoleType getRoleType();


}
