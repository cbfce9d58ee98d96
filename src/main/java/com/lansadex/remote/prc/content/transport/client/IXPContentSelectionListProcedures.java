/*
 * Declares the remote calls for selection lists: store, fetch by UUID, list by folder, and remove.
 * Each passes the login token first. XPSelectionListManager uses the fetch, list and remove calls.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * The procedural interface for operations on XP Selection Lists
 */
public interface IXPContentSelectionListProcedures {

	/**
	 * Only the store call declares XPNameAlreadyInUseException and XPIllegalArgumentException.
	 */
	public abstract XPSelectionList storeSelectionList(String loginToken,
			XPSelectionList selectionList) throws XPNullPointerException,
			XPNameAlreadyInUseException, XPIllegalStateException,
			XPContentSecurityException, XPContentException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, XPUndeclaredBackEndException;

	public abstract XPSelectionList getSelectionList(String loginToken,
			String selectionListUUID) throws XPNullPointerException,
			XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	public abstract XPSelectionList[] getSelectionLists(String loginToken,
			String folderUUID) throws XPNullPointerException,
			XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * The manager calls this only for lists in the live state.
	 */
	public abstract void removeSelectionList(String loginToken,
			String selectionListUUID) throws XPNullPointerException,
			XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
}
