/*
 * Adapts the XP document manager to the native IDocumentManager interface by forwarding each call
 * to the wrapped XP object. Native arguments are unwrapped on the way in, through wrapper casts,
 * new XPDateTime objects and XPTimeInterval unwrapping. XP results are wrapped on the way out in
 * the matching native wrapper, and a null result stays null. On the way back, XPRemoteException
 * becomes a PortalException or the inner RemoteException, and XP argument, null, URL and ACL
 * errors become their java.lang, java.net or native counterparts. The wrapper keeps no state
 * beyond the XP manager it was built with.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.procedural.xp.XPTimeInterval;
import com.lansadex.remote.prc.xp.IXPACL;
import com.lansadex.remote.prc.xp.IXPDocumentManager;
import com.lansadex.remote.prc.xp.IXPDocumentProperties;
import com.lansadex.remote.prc.xp.IXPDocumentQuery;
import com.lansadex.remote.prc.xp.IXPObjectQuery;
import com.lansadex.remote.prc.xp.IXPRemoteDocument;
import com.lansadex.remote.prc.xp.IXPWebLinkDocument;
import com.lansadex.remote.prc.xp.XPACLEntryReadOnlyException;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Date;

class DocumentManagerWrapper implements IDocumentManager {
	/**
	 * The XP manager that every method delegates to; it is set once in the constructor and
	 * returned unchanged by getUnderlyingObject.
	 */
	private IXPDocumentManager wrappedInterface;

	DocumentManagerWrapper(IXPDocumentManager wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}

	/**
	 * Package-private with an Object return type, so only code in this package can reach the raw
	 * XP manager, and it must cast the result back.
	 */
	Object getUnderlyingObject() {
		return wrappedInterface;
	}

	public String toString() {
		return this.wrappedInterface.toString();
	}

	public IRemoteDocument createRemoteDocument(int parentFolderID,
			int dataSourceID, String location) {
		// A null result from the XP manager passes through as null; otherwise it is wrapped in a
		// RemoteDocumentWrapper, so callers only see the native interface.
		IXPRemoteDocument rawResult1 = wrappedInterface.createRemoteDocument(
				parentFolderID, dataSourceID, location);
		IRemoteDocument result = rawResult1 == null ? null
				: (IRemoteDocument) (new RemoteDocumentWrapper(rawResult1));
		return result;
	}

	public IWebLinkDocument createWebLinkDocument(int parentFolderID,
			int dataSourceID, String link) {
		IXPWebLinkDocument rawResult1 = wrappedInterface
				.createWebLinkDocument(parentFolderID, dataSourceID, link);
		IWebLinkDocument result = rawResult1 == null ? null
				: (IWebLinkDocument) (new WebLinkDocumentWrapper(rawResult1));
		return result;
	}

	/**
	 * Same flow as the single-folder overload, with the folder array and the ACLFromAllParents
	 * flag handed to the XP manager as given.
	 */
	public IRemoteDocument createRemoteDocument(int[] parentFolderIDs,
			int dataSourceID, String location, boolean ACLFromAllParents) {
		IXPRemoteDocument rawResult1 = wrappedInterface.createRemoteDocument(
				parentFolderIDs, dataSourceID, location, ACLFromAllParents);
		IRemoteDocument result = rawResult1 == null ? null
				: (IRemoteDocument) (new RemoteDocumentWrapper(rawResult1));
		return result;
	}

	public IWebLinkDocument createWebLinkDocument(int[] parentFolderIDs,
			int dataSourceID, String link, boolean ACLFromAllParents) {
		IXPWebLinkDocument rawResult1 = wrappedInterface
				.createWebLinkDocument(parentFolderIDs, dataSourceID, link,
						ACLFromAllParents);
		IWebLinkDocument result = rawResult1 == null ? null
				: (IWebLinkDocument) (new WebLinkDocumentWrapper(rawResult1));
		return result;
	}

	public IDocumentProperties queryDocumentProperties(int documentID)
			throws PortalException, RemoteException {
		try {
			// The XP properties come back wrapped in a DocumentPropertiesWrapper, which
			// updateDocumentProperties later unwraps for the write.
			IXPDocumentProperties rawResult1 = wrappedInterface
					.queryDocumentProperties(documentID);
			IDocumentProperties result = rawResult1 == null ? null
					: (IDocumentProperties) (new DocumentPropertiesWrapper(
							rawResult1));
			return result;
		} catch (XPRemoteException e) {
			// XPRemoteException carries an inner exception: when it is flagged as a portal error,
			// the inner one is wrapped in a new PortalException; otherwise the inner one is
			// rethrown itself, cast to RemoteException, so callers see the original remote
			// failure.
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		}
	}

	public void updateDocumentProperties(int documentID,
			IDocumentProperties properties) throws PortalException,
			RemoteException {
		try {
			// The properties must be the DocumentPropertiesWrapper produced by
			// queryDocumentProperties, because the code casts to that class to reach the XP
			// object; null is passed through as null.
			IXPDocumentProperties nativeProperties = properties == null ? null
					: (IXPDocumentProperties) ((DocumentPropertiesWrapper) properties)
							.getUnderlyingObject();
			wrappedInterface.updateDocumentProperties(documentID,
					nativeProperties);
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		} catch (XPNullPointerException e) {
			// An XP-side null-argument error surfaces as a standard NullPointerException that
			// carries only the message.
			throw (new NullPointerException(e.GetMessage()));
		}
	}

	public void setRefreshRate(int documentID, TimeInterval autoRefreshRate,
			boolean refreshPropertiesNow) throws PortalException,
			RemoteException {
		try {
			// The interval is unwrapped through GetUnderlyingObject and cast to XPTimeInterval;
			// autoRefreshRate is dereferenced here, so it must not be null.
			XPTimeInterval autoRefreshRate1 = (XPTimeInterval) autoRefreshRate
					.GetUnderlyingObject();
			wrappedInterface.setRefreshRate(documentID, autoRefreshRate1,
					refreshPropertiesNow);
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		} catch (XPIllegalArgumentException e) {
			// Argument errors from the XP side map to IllegalArgumentException with the message
			// copied, in the same way as the null errors below.
			throw (new IllegalArgumentException(e.GetMessage()));
		} catch (XPNullPointerException e) {
			throw (new NullPointerException(e.GetMessage()));
		}
	}

	public void setBrokenLinkDeletionTime(int documentID,
			TimeInterval deletionTime) throws PortalException, RemoteException {
		try {
			// Same unwrapping and exception mapping as setRefreshRate; deletionTime is
			// dereferenced, so it must not be null.
			XPTimeInterval deletionTime1 = (XPTimeInterval) deletionTime
					.GetUnderlyingObject();
			wrappedInterface.setBrokenLinkDeletionTime(documentID,
					deletionTime1);
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		} catch (XPIllegalArgumentException e) {
			throw (new IllegalArgumentException(e.GetMessage()));
		} catch (XPNullPointerException e) {
			throw (new NullPointerException(e.GetMessage()));
		}
	}

	public void setExpirationDate(int documentID, Date expires)
			throws PortalException, RemoteException {
		try {
			// The java.util.Date is converted into a new XPDateTime, the type the XP manager
			// accepts.
			XPDateTime expires1 = new XPDateTime(expires);
			wrappedInterface.setExpirationDate(documentID, expires1);
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		} catch (XPIllegalArgumentException e) {
			throw (new IllegalArgumentException(e.GetMessage()));
		} catch (XPNullPointerException e) {
			throw (new NullPointerException(e.GetMessage()));
		}
	}

	public void setNeverExpires(int documentID) throws PortalException,
			RemoteException {
		try {
			// Only the document ID is passed, so there is no value to convert, and only remote and
			// illegal-argument errors are translated.
			wrappedInterface.setNeverExpires(documentID);
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		} catch (XPIllegalArgumentException e) {
			throw (new IllegalArgumentException(e.GetMessage()));
		}
	}

	public void removeDocuments(int[] documentIDs) throws PortalException,
			RemoteException {
		try {
			// The ID array goes to the XP manager as is, with no validation here.
			wrappedInterface.removeDocuments(documentIDs);
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		}
	}

	public void addDocuments(int documentID, int[] destinationFolderIDs)
			throws PortalException, RemoteException {
		try {
			// The single document ID and the destination folder array are handed straight to the
			// XP manager; only XPRemoteException is translated.
			wrappedInterface.addDocuments(documentID, destinationFolderIDs);
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		}
	}

	public IDocumentQuery createQuery(int parentFolderID) {
		// Unlike the query methods, no exception is translated here; the returned query is wrapped
		// in a DocumentQueryWrapper unless it is null.
		IXPDocumentQuery rawResult1 = wrappedInterface
				.createQuery(parentFolderID);
		IDocumentQuery result = rawResult1 == null ? null
				: (IDocumentQuery) (new DocumentQueryWrapper(rawResult1));
		return result;
	}

	public IObjectQuery queryContainingFolders(int documentID)
			throws PortalException, RemoteException {
		try {
			// The result is wrapped in an ObjectQueryWrapper; besides remote errors, an XP
			// illegal-argument error becomes IllegalArgumentException with its message.
			IXPObjectQuery rawResult1 = wrappedInterface
					.queryContainingFolders(documentID);
			IObjectQuery result = rawResult1 == null ? null
					: (IObjectQuery) (new ObjectQueryWrapper(rawResult1));
			return result;
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		} catch (XPIllegalArgumentException e) {
			throw (new IllegalArgumentException(e.GetMessage()));
		}
	}

	public IACL queryACL(int docID) throws MalformedURLException,
			PortalException, RemoteException {
		try {
			IXPACL rawResult1 = wrappedInterface.queryACL(docID);
			IACL result = rawResult1 == null ? null : (IACL) (new ACLWrapper(
					rawResult1));
			return result;
		} catch (XPMalformedURLException e) {
			// A malformed URL from the XP side is unwrapped to the original java.net exception
			// instead of being wrapped again.
			throw (MalformedURLException) e.GetInnerException();
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		} catch (XPIllegalArgumentException e) {
			throw (new IllegalArgumentException(e.GetMessage()));
		}
	}

	public void updateACL(int docID, IACL ACL) throws MalformedURLException,
			PortalException, RemoteException {
		try {
			// The ACL must be the ACLWrapper produced by queryACL, because the code casts to it to
			// reach the XP ACL; null passes through.
			IXPACL nativeACL = ACL == null ? null
					: (IXPACL) ((ACLWrapper) ACL).getUnderlyingObject();
			wrappedInterface.updateACL(docID, nativeACL);
		} catch (XPMalformedURLException e) {
			throw (MalformedURLException) e.GetInnerException();
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		} catch (XPACLEntryReadOnlyException e) {
			// The read-only entry error is wrapped whole in the native ACLEntryReadOnlyException,
			// unlike the message-only translations that follow.
			throw (new ACLEntryReadOnlyException(e));
		} catch (XPIllegalArgumentException e) {
			throw (new IllegalArgumentException(e.GetMessage()));
		} catch (XPNullPointerException e) {
			throw (new NullPointerException(e.GetMessage()));
		}
	}
}
