package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.remote.prc.xp.IXPMyPagesManager;
import com.lansadex.remote.prc.xp.IXPObjectQuery;

import java.rmi.RemoteException;

/**
 * Adapts an IXPMyPagesManager to IMyPagesManager; results are wrapped and XPRemoteException is
 * split into one of two checked exceptions.
 */
class MyPagesManagerWrapper implements IMyPagesManager
{
	private IXPMyPagesManager wrappedInterface;
	MyPagesManagerWrapper(IXPMyPagesManager wrappedInterface)
	{
		this.wrappedInterface = wrappedInterface;
	}

	Object getUnderlyingObject()
	{
		return wrappedInterface;
	}

	public String toString()
	{
		return wrappedInterface.toString();
	}

	/**
	 * Retrieves ALL of the pages accessible to this user. It<br>
	 * is then up to the thick client to arrange the pages into<br>
	 * a folder hierarchy, if desired.
	 * 
	 *  @param userID User ID
	 */
	public IObjectQuery getMyPages( int userID ) throws PortalException, RemoteException
	{
		try
		{
			int _userID = userID;
			IXPObjectQuery _resultRaw = wrappedInterface.GetMyPages( _userID );
			IObjectQuery _result = (_resultRaw == null) ? null : new ObjectQueryWrapper( _resultRaw );
			return _result;
		}
		catch ( XPRemoteException _e ) 
		{
			// When the portal reported the failure, a new PortalException wraps the inner cause;
			// otherwise the inner exception is rethrown as a RemoteException.
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}

}
