/*
 * Adapts an underlying document-folder manager to the public IDocumentFolderManager interface.
 * Each method passes its arguments through and wraps a single folder in ObjectQueryRowWrapper or a
 * folder list in ObjectQueryWrapper, returning null when the underlying call returns null.
 * Failures are converted on the way out. Remote errors flagged as portal errors become
 * PortalException, other remote errors are rethrown as their inner RemoteException, and, where
 * caught, illegal-argument and null-pointer failures become the standard Java exceptions with the
 * same message.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.xp.IXPDocumentFolderManager;
import com.lansadex.remote.prc.xp.IXPObjectQuery;
import com.lansadex.remote.prc.xp.IXPObjectQueryRow;

import java.rmi.RemoteException;

class DocumentFolderManagerWrapper implements IDocumentFolderManager {

	DocumentFolderManagerWrapper(IXPDocumentFolderManager wrappedInterface)
	{
		this.wrappedInterface = wrappedInterface;
	}

	Object getUnderlyingObject()
	{
		return this.wrappedInterface;
	}

	public String toString()
	{
		return this.wrappedInterface.toString();
	}

	public IObjectQueryRow getRootFolder() throws PortalException, RemoteException
	{
		try
		{
			IXPObjectQueryRow xpResult = this.wrappedInterface.GetRootFolder();
			IObjectQueryRow result = (xpResult == null) ? null : new ObjectQueryRowWrapper(xpResult);
			return result;
		}
		catch (XPRemoteException remoteEx)
		{
			if (remoteEx.isPortalException())
			{
				throw new PortalException(remoteEx.GetInnerException());
			}
			else
			{
				// The inner exception is cast and rethrown, so the caller sees the transport error
				// itself rather than the wrapper.
				throw (RemoteException)remoteEx.GetInnerException();
			}
		}
	}

	public IObjectQueryRow getFolder(int folderID) throws PortalException, RemoteException
	{
		try
		{
			int xpFolderID = folderID;
			IXPObjectQueryRow xpResult = this.wrappedInterface.GetFolder(xpFolderID);
			IObjectQueryRow result = (xpResult == null) ? null : new ObjectQueryRowWrapper(xpResult);
			return result;
		}
		catch (XPIllegalArgumentException illegalArgEx)
		{
			throw new IllegalArgumentException(illegalArgEx.GetMessage());
		}
		catch (XPRemoteException remoteEx)
		{
			if (remoteEx.isPortalException())
			{
				throw new PortalException(remoteEx.GetInnerException());
			}
			else
			{
				throw (RemoteException)remoteEx.GetInnerException();
			}
		}
	}

	public IObjectQueryRow getFolder(String folderPath) throws PortalException, RemoteException
	{
		try
		{
			String xpFolderPath = folderPath;
			IXPObjectQueryRow xpResult = this.wrappedInterface.GetFolder(xpFolderPath);
			IObjectQueryRow result = (xpResult == null) ? null : new ObjectQueryRowWrapper(xpResult);
			return result;
		}
		catch (XPNullPointerException nullPointerEx)
		{
			// The path overload is the only one that also converts the underlying null-pointer
			// failure into NullPointerException.
			throw new NullPointerException(nullPointerEx.GetMessage());
		}
		catch (XPIllegalArgumentException illegalArgEx)
		{
			throw new IllegalArgumentException(illegalArgEx.GetMessage());
		}
		catch (XPRemoteException remoteEx)
		{
			if (remoteEx.isPortalException())
			{
				throw new PortalException(remoteEx.GetInnerException());
			}
			else
			{
				throw (RemoteException)remoteEx.GetInnerException();
			}
		}
	}

	public IObjectQuery getSubFolders(int folderID) throws PortalException, RemoteException
	{
		try
		{
			int xpFolderID = folderID;
			IXPObjectQuery xpResult = this.wrappedInterface.GetSubFolders(xpFolderID);
			IObjectQuery result = (xpResult == null) ? null : new ObjectQueryWrapper(xpResult);
			return result;
		}
		catch (XPRemoteException remoteEx)
		{
			if (remoteEx.isPortalException())
			{
				throw new PortalException(remoteEx.GetInnerException());
			}
			else
			{
				throw (RemoteException)remoteEx.GetInnerException();
			}
		}
	}

	public IObjectQuery getSubFolders(int folderID, int startRow, int maxRows, ObjectProperty sortProperty, QueryFilter[] filters) throws PortalException, RemoteException
	{
		try
		{
			int xpFolderID = folderID;
			int xpStartRow = startRow;
			int xpMaxRows = maxRows;
			// sortProperty, filters and every filter element must be non-null. They are
			// dereferenced here before the remote call, so a null gives an untranslated
			// NullPointerException rather than a PortalException.
			XPObjectProperty xpSortProperty = sortProperty.getUnderlyingProperty();
			// Filters are converted one by one in their original order; an empty array passes an
			// empty underlying array.
			XPQueryFilter[] xpFilters = new XPQueryFilter[filters.length];
			for (int i=0; i<filters.length; i++)
			{
				XPQueryFilter temp = filters[i].GetUnderlyingObject();
				xpFilters[i] = temp;
			}
			IXPObjectQuery xpResult = this.wrappedInterface.GetSubFolders(xpFolderID, xpStartRow, xpMaxRows, xpSortProperty, xpFilters);
			IObjectQuery result = (xpResult == null) ? null : new ObjectQueryWrapper(xpResult);
			return result;
		}
		catch (XPRemoteException remoteEx)
		{
			if (remoteEx.isPortalException())
			{
				throw new PortalException(remoteEx.GetInnerException());
			}
			else
			{
				throw (RemoteException)remoteEx.GetInnerException();
			}
		}
	}

	private IXPDocumentFolderManager wrappedInterface;
}
