/*
 * Adapts an XP document to the native IDocument interface, with getters and setters forwarding
 * directly to the XP object. save calls the XP save and returns its int. getID and save translate
 * XP exceptions into java.net, java.rmi, portal and java.lang exceptions.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.xp.IXPDocument;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

class DocumentWrapper implements IDocument {
	private IXPDocument wrappedInterface;

	DocumentWrapper(IXPDocument wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}

	Object getUnderlyingObject() {
		return wrappedInterface;
	}

	public String toString() {
		return this.wrappedInterface.toString();
	}

	public int getID() {
		// getID is the only getter that translates an error: an XP illegal-state error surfaces as
		// a standard IllegalStateException with its message.
		try {
			int rawResult1 = wrappedInterface.getID();
			int result = rawResult1;
			return result;
		} catch (XPIllegalStateException e) {
			throw (new IllegalStateException(e.GetMessage()));
		}
	}

	public int getParentFolderID() {
		int rawResult1 = wrappedInterface.getParentFolderID();
		int result = rawResult1;
		return result;
	}

	public int getDataSourceID() {
		int rawResult1 = wrappedInterface.getDataSourceID();
		int result = rawResult1;
		return result;
	}

	public String getLanguage() {
		String rawResult1 = wrappedInterface.getLanguage();
		String result = rawResult1;
		return result;
	}

	public void setLanguage(String language) {
		wrappedInterface.setLanguage(language);
	}

	public void setOverrideName(String newValue) {
		wrappedInterface.setOverrideName(newValue);
	}

	public void setOverrideDescription(String newValue) {
		wrappedInterface.setOverrideDescription(newValue);
	}

	public int save() throws MalformedURLException, PortalException,
			RemoteException {
		try {
			// The int returned by the XP save is passed back unchanged.
			int rawResult1 = wrappedInterface.save();
			int result = rawResult1;
			return result;
		} catch (XPMalformedURLException e) {
			// Malformed URLs are unwrapped to the inner exception. Remote errors split into
			// PortalException or the inner RemoteException, as in the manager wrapper, and illegal
			// state is rethrown with its message.
			throw (MalformedURLException) e.GetInnerException();
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		} catch (XPIllegalStateException e) {
			throw (new IllegalStateException(e.GetMessage()));
		}
	}
}
