package com.lansadex.remote.prc.content.selectionlist;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.IXPFolder;

/**
 * Creates, finds and removes selection lists.
 */
public interface IXPSelectionListManager
{
	/**
	 * Creates a new list in the folder; it is saved by its store().
	 */
	public IXPSelectionList createSelectionList(IXPFolder containingFolder, String name, String[] values) throws XPNullPointerException, XPIllegalStateException;

	public IXPSelectionList getSelectionList(String uuid) throws XPNullPointerException, XPContentException, XPRemoteException, XPIllegalStateException;

	public IXPSelectionList[] getSelectionLists(IXPFolder folder) throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException;

	public void removeSelectionList(IXPSelectionList selectionList) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;
}
