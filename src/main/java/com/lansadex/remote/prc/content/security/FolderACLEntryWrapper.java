/*
 * Adapts an IXPFolderACLEntry to the IFolderACLEntry interface. The ID passes through unchanged,
 * while the member and role types are turned into their MemberType and RoleType counterparts
 * through getNativeObject.
 */
package com.lansadex.remote.prc.content.security;

public class FolderACLEntryWrapper implements IFolderACLEntry {

	private IXPFolderACLEntry wrappedInterface;

	public FolderACLEntryWrapper(IXPFolderACLEntry wrappedInterface)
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
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACLEntry#getMemberType()
	 */
	public MemberType getMemberType() {

		XPMemberType _resultRaw =  wrappedInterface.getMemberType();
		// The cast expects getNativeObject to yield the MemberType constant paired with this
		// XPMemberType; any other object throws ClassCastException.
		MemberType _result =  (MemberType)_resultRaw.getNativeObject();
		return _result;
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACLEntry#getObjectID()
	 */
	public int getObjectID() {

		int _resultRaw =  wrappedInterface.getObjectID();
		int _result =  _resultRaw;
		return _result;
	}

	/** 
	 * @see com.lansadex.remote.prc.content.security.IXPFolderACLEntry#getRoleType()
	 */
	public RoleType getRoleType() {

		XPRoleType _resultRaw =  wrappedInterface.getRoleType();
		RoleType _result =  (RoleType)_resultRaw.getNativeObject();
		return _result;
	}

}
