/*
 * Presents an IXPFolderACL through the IFolderACL interface, so callers work with
 * FolderACLEntryWrapper, MemberType, RoleType and FolderWrapper objects and with non-XP
 * exceptions. Each method unwraps its arguments to the XP objects they hold and delegates to the
 * wrapped ACL. It then wraps any result and rethrows each caught XP exception as its counterpart,
 * built from the message alone.
 */
package com.lansadex.remote.prc.content.security;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.folder.FolderWrapper;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.folder.IXPFolder;

import java.rmi.RemoteException;

public class FolderACLWrapper implements IFolderACL {

	private IXPFolderACL wrappedInterface;

	public FolderACLWrapper(IXPFolderACL wrappedInterface)
	{
		this.wrappedInterface = wrappedInterface;
	}

	/**
	 * @return Returns the underlying object
	 */
	public Object getUnderlyingObject() {
		return wrappedInterface;
	}

	public String toString() {
		return wrappedInterface.toString();
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#addEntry(com.lansadex.remote.prc.content.security.IXPFolderACLEntry)
	 */
	public void addEntry(IFolderACLEntry entry) {

		try {
				// A null entry is passed on as null, which the wrapped ACL's contract rejects with
				// XPIllegalArgumentException. An IFolderACLEntry that is not a
				// FolderACLEntryWrapper fails this cast with ClassCastException before any
				// delegation.
				IXPFolderACLEntry _entry =  entry==null? null : (IXPFolderACLEntry)((FolderACLEntryWrapper)entry).getUnderlyingObject();
				wrappedInterface.addEntry(_entry);
				return;
		} 
		catch(XPIllegalArgumentException e0)
		{
			// Only the message is carried over. The original exception is not attached as a cause,
			// so its stack trace does not reach the caller.
			throw new IllegalArgumentException(e0.GetMessage());
		}
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#addGroupEntry(int, com.lansadex.remote.prc.content.security.XPRoleType)
	 */
	public void addGroupEntry(int groupID, RoleType role) {

		try {
				int _groupID =  groupID;
				// A null role throws NullPointerException here, before the wrapped ACL can report
				// its own XPIllegalArgumentException for a null role type.
				XPRoleType _role =  (XPRoleType)role.getUnderlyingObject();
				wrappedInterface.addGroupEntry(_groupID, _role);
				return;
		} 
		catch(XPIllegalArgumentException e0)
		{
			throw new IllegalArgumentException(e0.GetMessage());
		}
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#addUserEntry(int, com.lansadex.remote.prc.content.security.XPRoleType)
	 */
	public void addUserEntry(int userID, RoleType role) {

		try {
				int _userID =  userID;
				XPRoleType _role =  (XPRoleType)role.getUnderlyingObject();
				wrappedInterface.addUserEntry(_userID, _role);
				return;
		} 
		catch(XPIllegalArgumentException e0)
		{
			throw new IllegalArgumentException(e0.GetMessage());
		}
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#getBelongingFolder()
	 */
	public IFolder getBelongingFolder() {

		IXPFolder _resultRaw =  wrappedInterface.getBelongingFolder();
		// Each call builds a new FolderWrapper, so two calls return distinct objects around the
		// same folder; a null folder stays null.
		IFolder _result =  _resultRaw == null ? null : new FolderWrapper(_resultRaw);
		return _result;
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#getEntries()
	 */
	public IFolderACLEntry[] getEntries() {

		IXPFolderACLEntry[] _resultRaw =  wrappedInterface.getEntries();
		// The result keeps the length and order of the wrapped entries, and null slots stay null
		// rather than being dropped.
		IFolderACLEntry[] _result = new IFolderACLEntry[_resultRaw.length];
		for(int i=0; i<_resultRaw.length; i++){
				IFolderACLEntry temp =  _resultRaw[i]== null ? null : new FolderACLEntryWrapper(_resultRaw[i]);
			_result[i]=temp;
		}
		return _result;
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#getEntry(int, com.lansadex.remote.prc.content.security.XPMemberType)
	 */
	public IFolderACLEntry getEntry(int objectID, MemberType type) throws ContentSecurityException {

		try {
				int _objectID =  objectID;
				// The entry is looked up by the ID together with its member type. A null type
				// throws NullPointerException at this unwrap.
				XPMemberType _type =  (XPMemberType)type.getUnderlyingObject();
				IXPFolderACLEntry _resultRaw =  wrappedInterface.getEntry(_objectID, _type);
				IFolderACLEntry _result =  _resultRaw == null ? null : new FolderACLEntryWrapper(_resultRaw);
				return _result;
		} 
		catch(XPContentSecurityException e0)
		{
			// Security failures become the ContentSecurityException that IFolderACL declares, so
			// callers deal only with that interface's exception types for this case.
			throw new ContentSecurityException(e0.GetMessage());
		}
		catch(XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#removeEntry(com.lansadex.remote.prc.content.security.IXPFolderACLEntry)
	 */
	public void removeEntry(IFolderACLEntry entry) throws ContentSecurityException {

		try {
				// Uses the same unwrapping as addEntry. The wrapped ACL finds the entry to remove
				// by its ID and member type.
				IXPFolderACLEntry _entry =  entry==null? null : (IXPFolderACLEntry)((FolderACLEntryWrapper)entry).getUnderlyingObject();
				wrappedInterface.removeEntry(_entry);
				return;
		} 
		catch(XPContentSecurityException e0)
		{
			throw new ContentSecurityException(e0.GetMessage());
		}
		catch(XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#removeGroupEntry(int)
	 */
	public void removeGroupEntry(int groupID) throws ContentSecurityException {

		try {
				int _groupID =  groupID;
				wrappedInterface.removeGroupEntry(_groupID);
				return;
		} 
		catch(XPContentSecurityException e0)
		{
			throw new ContentSecurityException(e0.GetMessage());
		}
		catch(XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#removeUserEntry(int)
	 */
	public void removeUserEntry(int userID) throws ContentSecurityException {

		try {
				int _userID =  userID;
				wrappedInterface.removeUserEntry(_userID);
				return;
		} 
		catch(XPContentSecurityException e0)
		{
			throw new ContentSecurityException(e0.GetMessage());
		}
		catch(XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACL#store()
	 */
	public void store() throws ContentSecurityException, NameAlreadyInUseException, ContentException,
		RemoteException {

		try {
				wrappedInterface.store();
				return;
		} 
		catch(XPContentSecurityException e0)
		{
			throw new ContentSecurityException(e0.GetMessage());
		}
		catch(XPNameAlreadyInUseException e1)
		{
			throw new NameAlreadyInUseException(e1.GetMessage());
		}
		catch(XPIllegalStateException e2)
		{
			// The wrapped contract throws XPIllegalStateException when the ACL has already been
			// saved. Here it becomes an unchecked IllegalStateException, which store does not
			// declare.
			throw new IllegalStateException(e2.GetMessage());
		}
		catch(XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch(XPRemoteException e4)
		{
			// XPRemoteException is mapped to java.rmi.RemoteException, carrying the message only.
			throw new RemoteException(e4.GetMessage());
		}
	}

}
