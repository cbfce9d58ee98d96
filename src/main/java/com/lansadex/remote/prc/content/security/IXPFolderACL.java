package com.lansadex.remote.prc.content.security;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.folder.IXPFolder;

/**
 * Client-side ACL of one folder. An entry is identified by its object ID together with its member
 * type, so lookup and removal need both. The add and remove calls change only the local copy;
 * store sends them to the Document Store. After that, this object must not be stored again, since
 * a second store raises XPIllegalStateException, and the ACL must be retrieved again before
 * further edits. Argument problems all surface as XPIllegalArgumentException: a null role or
 * entry, an ID already present, or an entry or ID that is not in the ACL. Missing permissions
 * surface as XPContentSecurityException, which applies to lookups and removals but not to adds.
 * FolderACLWrapper rethrows these as IllegalArgumentException and ContentSecurityException.
 */
public interface IXPFolderACL {

	     /**
     * The Folder that this ACL belongs to
     */
	public abstract IXPFolder getBelongingFolder();


    /**
     * Stores the ACL to the Document Store.  Once an ACL has been
     * stored, it must be retrieved from the Document Store to be modified.
     * <p>
     * Changes made to an ACL object's local copy are not reflected in the
     * Document Store until this method is called.
     *
     * @throws XPContentSecurityException   if the client does not have
     * sufficient permissions
     * @throws XPNameAlreadyInUseException   this method makes no sense for this
     * folder ACL
     * @throws XPIllegalStateException   if the ACL has already been saved
     * @throws XPContentException  if there is another underlying content error
     * that prevents this operation from succeeding
     * @throws XPRemoteException  if there is a problem with the underlying
     * transport system
     */
	public abstract void store() throws XPContentSecurityException,
			XPNameAlreadyInUseException, XPIllegalStateException,
			XPContentException, XPRemoteException;

    /**
     * Gets the ACL's Entries
     *
     * @see IXPFolderACLEntry
     */
	public abstract IXPFolderACLEntry[] getEntries();


    /**
     * Gets an existing ACL Entry
     * <p>
     * An ACL Entry is uniquely identified by the ID/MemberType combination
     * (for example, a group entry with ID = 12)
     *
     * @param objectID   The ID of the entry to be retrieved
     * @param type   The type of entry to be retrieved
     * @throws  XPContentSecurityException  if the user does not have sufficient
     * permissions to get this entry
     * @throws  XPIllegalArgumentException  if a non-existent objectID is passed
     * in or one object with the type and ID specified exists
     */
	public abstract IXPFolderACLEntry getEntry(int objectID, XPMemberType type)
			throws XPContentSecurityException, XPIllegalArgumentException;


    /**
     * Removes an ACL entry
     * <p>
     * An ACL Entry is uniquely identified by the ID/MemberType combination
     * (for example, a group entry with ID = 12)
     *
     * @throws  XPContentSecurityException  if the user does not have sufficient
     * permissions to remove the ACL entry
     * @throws  XPIllegalArgumentException  if the entry passed in does not
     * exist or the argument is null
     */
	public abstract void removeEntry(IXPFolderACLEntry entry)
			throws XPContentSecurityException, XPIllegalArgumentException;


    /**
     * Removes an ACL user entry
     *
     * @throws  XPContentSecurityException  if the user does not have sufficient
     * permissions to remove the ACL entry
     * @throws  XPIllegalArgumentException  if the specified user ID is not in
     * the ACL
     */
	public abstract void removeUserEntry(int userID)
			throws XPContentSecurityException, XPIllegalArgumentException;


    /**
     * Removes an ACL group entry
     *
     * @throws  XPContentSecurityException  if the user does not have sufficient
     * permissions to remove the ACL entry
     * @throws  XPIllegalArgumentException  if the group ID passed in does not 
     * exist in the ACL
     */
	public abstract void removeGroupEntry(int groupID)
			throws XPContentSecurityException, XPIllegalArgumentException;


    /**
     * Adds a new ACL user entry
     *
     * @throws  XPIllegalArgumentException  if the roleType passed in is null or
     * the userID passed in is assigned to another entry in the ACL
     */
	public abstract void addUserEntry(int userID, XPRoleType role)
			throws XPIllegalArgumentException;


    /**
     * Adds a new ACL group entry
     *
     * @throws  XPIllegalArgumentException  if the roleType passed in is null or
     * the groupID passed in is assigned to another entry in the ACL
     */
	public abstract void addGroupEntry(int groupID, XPRoleType role)
			throws XPIllegalArgumentException;


    /**
     * Adds a new ACL entry
     * <p>
     * An ACL Entry is an IXPFolderACLEntry object that contains a groupID or
     * userID and the permissions (a RoleType) assigned to that group or user.
     *
     * @throws  XPIllegalArgumentException  if the entry passed in is null or
     * has already been added to the ACL
     */
	public abstract void addEntry(IXPFolderACLEntry entry)
			throws XPIllegalArgumentException;


}
