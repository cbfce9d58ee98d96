/*
 * Declares the two remote calls that read and replace a folder's access control list, each keyed
 * by login token and folder UUID.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * The procedural interface for operations on XP Content Security objects
 */
public interface IXPContentSecurityProcedures {

	public abstract XPFolderACL getFolderACL(String loginToken, String folderUUID)
			throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * The folder UUID is passed apart from the ACL object, and an ACL is returned.
	 */
	public abstract XPFolderACL storeFolderACL(String loginToken, String folderUUID,
			XPFolderACL folderSecurityACL) throws XPNullPointerException,
			XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
}
