/*
 * Extends the generic object-manager wrapper with a community-page query that forwards to the
 * underlying community manager and wraps the result in ObjectQueryWrapper.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.remote.prc.xp.IXPCommunityManager;
import com.lansadex.remote.prc.xp.IXPObjectQuery;

import java.rmi.RemoteException;

class CommunityManagerWrapper extends ObjectManagerWrapper  implements ICommunityManager {

	CommunityManagerWrapper(IXPCommunityManager wrappedInterface)
	{
		super(wrappedInterface);
		// Keeps its own reference, typed as the community manager, so community calls need no
		// cast; the superclass holds the same object.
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

	public IObjectQuery getCommunityPages(int communityID) throws PortalException, RemoteException
	{
		try
		{
			int xpCommunityID = communityID;
			IXPObjectQuery xpResult = this.wrappedInterface.GetCommunityPages(xpCommunityID);
			IObjectQuery result = (xpResult == null) ? null : new ObjectQueryWrapper(xpResult);
			return result;
		}
		catch (XPRemoteException remoteEx)
		{
			// Remote errors flagged as portal errors become PortalException; any other inner
			// exception is rethrown as RemoteException.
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

	private IXPCommunityManager wrappedInterface;
}
