package com.lansadex.remote.prc.content.security;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.folder.IFolder;

import java.rmi.RemoteException;

/**
 * Public counterpart of IXPFolderACL that uses RoleType, MemberType and standard exceptions;
 * FolderACLWrapper implements it by delegation. Entry changes stay local until store. A stored ACL
 * must be fetched again before further changes, and argument errors surface as unchecked
 * IllegalArgumentException.
 */
public interface IFolderACL {

	/**
	 * The Folder that this ACL belongs to
	 */
	public abstract IFolder getBelongingFolder();

	/**
	 * Stores the ACL to the portal Document Store.  Once an ACL has been
	 * stored, it must be retrieved from the Document Store to be modified.
	 * <p>
	 * Changes made to an ACL object's local copy are not reflected in the
	 * Document Store until this method is called.
	 */
	public abstract void store() throws ContentSecurityException,
			NameAlreadyInUseException, ContentException,
			RemoteException;

	/**
	 * Gets the ACL's Entries
	 *
	 * @see IFolderACLEntry
	 */
	public abstract IFolderACLEntry[] getEntries();

	/**
	 * Gets an existing ACL Entry
	 * <p>
	 * An ACL Entry is uniquely identified by the ID/MemberType combination
	 * (for example, a group entry with ID = 12)
	 */
	public abstract IFolderACLEntry getEntry(int objectID, MemberType type)
			throws ContentSecurityException;

	/**
	 * Adds a new ACL entry
	 * <p>
	 * An ACL Entry is an IFolderACLEntry object that contains a groupID or
	 * userID and the permissions (a RoleType) assigned to that group or user.
	 */
	public abstract void addEntry(IFolderACLEntry entry);

	/**
	 * Adds a new ACL group entry
	 */
	public abstract void addGroupEntry(int groupID, RoleType role);

	/**
	 * Adds a new ACL user entry
	 */
	public abstract void addUserEntry(int userID, RoleType role);

	/**
	 * Removes an ACL entry
	 * <p>
	 * An ACL Entry is uniquely identified by the ID/MemberType combination
	 * (for example, a group entry with ID = 12)
	 */
	public abstract void removeEntry(IFolderACLEntry entry)
			throws ContentSecurityException;

	/**
	 * Removes an ACL group entry
	 */
	public abstract void removeGroupEntry(int groupID)
			throws ContentSecurityException;

	/**
	 * Removes an ACL user entry
	 */
	public abstract void removeUserEntry(int userID)
			throws ContentSecurityException;

}
