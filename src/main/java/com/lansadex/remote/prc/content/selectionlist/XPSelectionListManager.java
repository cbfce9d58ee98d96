/*
 * Manages selection lists for the client API, backed by the selection-list procedures and login
 * token that the shared session supplies on each call. Creating a list makes a local object in the
 * new state and sends nothing to the server. Removing a list calls the server only when the list
 * is live, then marks it deleted. The two getters convert transport objects into client objects
 * through XPSelectionList.fromTransport. Any exception from a remote call is caught and rethrown
 * as the XPException chosen by XPProceduralExceptionTranslationPolicy.
 */
package com.lansadex.remote.prc.content.selectionlist;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.IXPPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.transport.client.IXPContentSelectionListProcedures;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

public class XPSelectionListManager implements IXPSelectionListManager {

	/**
	 * Supplies the procedures and the login token for every remote call, and is handed to each
	 * selection list this manager builds or converts.
	 */
	private XPRemoteSession session;

	/**
	 * The session is stored without a null check, so a null session only fails later, when a
	 * method first uses it.
	 */
	public XPSelectionListManager(XPRemoteSession session) {
		this.session = session;
	}

	public IXPSelectionList createSelectionList(IXPFolder containingFolder, String name, String[] values) throws XPNullPointerException, XPIllegalStateException {

		XPArgumentValidator.checkNotNull(containingFolder, "containing folder");
		// The folder's UUID becomes the parent key of the new list, so a folder with no UUID is
		// rejected here.
		XPArgumentValidator.checkNotNull(containingFolder.getUUID(), "containing folder UUID");

		XPArgumentValidator.checkValidStringParam(name, "name");
		// Only the array reference is checked, so an empty array is accepted and its elements are
		// not checked here.
		XPArgumentValidator.checkNotNull(values, "values");

		XPSelectionList selectionList = new XPSelectionList(this.session, containingFolder.getUUID());

		selectionList.setName(name);
		selectionList.addValues(values);
		// Only the local state is set. Removing this object before it becomes live skips the
		// server call and just marks it deleted.
		selectionList.markStateNew();
				
		return selectionList;
	}

	public void removeSelectionList(IXPSelectionList selectionList) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException {

		XPArgumentValidator.checkNotNull(selectionList, "Selection List");
		
		// The cast means an IXPSelectionList that does not implement IXPPersistent fails with
		// ClassCastException. A list that is not live has no server copy to remove.
		if (((IXPPersistent) selectionList).isStateLive()) {
			IXPContentSelectionListProcedures selectionListProc = this.session.getContentSelectionListProcedures();
			try {
				selectionListProc.removeSelectionList(session.getLoginToken(), selectionList.getUUID());
			} catch (Exception e) {
				// translate the exception
				XPException xpException = XPProceduralExceptionTranslationPolicy.translate(e);
				// Because this throws first, a failed server removal leaves the object's state
				// unchanged and skips markStateDeleted.
				throw xpException;
			}
		}
		
		((IXPPersistent) selectionList).markStateDeleted();
	}

	public IXPSelectionList[] getSelectionLists(IXPFolder folder) throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException {

		XPArgumentValidator.checkNotNull(folder, "folder");
		// The folder must already exist on the server, so new or deleted folders are rejected
		// before any remote call.
		XPArgumentValidator.checkNotNull(folder.getUUID(), "folder UUID");
		((IXPPersistent) folder).checkStateNotDeleted();
		((IXPPersistent) folder).checkStateNotNew();

		IXPContentSelectionListProcedures selectionListProc = this.session.getContentSelectionListProcedures();
		
		// return value initialization
		IXPSelectionList[] selectionLists = new IXPSelectionList[0];
		
		// make the call
		try {
			// The name is fully qualified because the client XPSelectionList in this package has
			// the same simple name.
			com.lansadex.remote.prc.content.transport.client.XPSelectionList[] transportSelectionLists = selectionListProc.getSelectionLists(this.session.getLoginToken(), folder.getUUID());
			// turn it into a set of nice clean client API selection lists
			selectionLists = XPSelectionList.fromTransport(this.session, transportSelectionLists);
		} catch (Exception xpProceduralException) {
			// translate the exception
			XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}
		
		return selectionLists;
	}

	public IXPSelectionList getSelectionList(String uuid) throws XPNullPointerException, XPContentException, XPRemoteException, XPIllegalStateException {

		// Only the UUID is checked locally. Whether it resolves is decided by the server, and a
		// failure comes back through the translated exception.
		XPArgumentValidator.checkValidStringParam(uuid, "UUID");
		
		IXPContentSelectionListProcedures selectionListProc = this.session.getContentSelectionListProcedures();
		
		try {
			// make the call
			com.lansadex.remote.prc.content.transport.client.XPSelectionList transportSelectionList = selectionListProc.getSelectionList(this.session.getLoginToken(), uuid);
			// turn it into a nice clean client API selection list
			IXPSelectionList selectionList = XPSelectionList.fromTransport(this.session, transportSelectionList);
			return selectionList;
		} catch (Exception xpProceduralException) {
			// translate the exception
			XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
		}		
	}

}
