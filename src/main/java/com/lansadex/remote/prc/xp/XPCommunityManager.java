/*
 * Gives access to a community's pages. It calls the session's community procedures with the
 * session login token and wraps the raw result in an object query typed as community pages. The
 * session comes from XPObjectManager, which is given the Community object class when this manager
 * is built.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPCommunityProcedures;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;

public class XPCommunityManager
    extends XPObjectManager
    implements
    IXPCommunityManager
{
	XPCommunityManager(com.lansadex.remote.prc.xp.XPRemoteSession _session)
	{
		super(_session, XPObjectClass.Community);
	}

	/**
	 * Fetches the procedures from the session on every call instead of keeping them, so each call
	 * uses whatever the session returns at that moment.
	 */
	IXPCommunityProcedures GetCommunityProcedures()
			throws com.lansadex.openfoundation.util.XPMalformedURLException,
			com.lansadex.openfoundation.extension.XPRemoteException
	{
		return session.getCommunityProcedures();
	}

	
	/** @see IXPCommunityManager#GetCommunityPages(int) */
	public com.lansadex.remote.prc.xp.IXPObjectQuery GetCommunityPages(
		int nCommunityID)
		throws com.lansadex.remote.prc.xp.XPPortalException,
			com.lansadex.openfoundation.extension.XPRemoteException
	{
		com.lansadex.remote.prc.procedural.xp.XPQueryResult qrFolder	=
			GetCommunityProcedures().GetCommunityPages(
				session.getLoginToken(), nCommunityID
			);
		// A null result from the procedures is passed back as null, not as an empty query, so
		// callers must check for null.
		if (qrFolder == null)
			return null;
		else
		{
			XPObjectQuery query =
				new XPObjectQuery(
					qrFolder, XPObjectClass.CommunityPages, null
				);
			return query;
		}
	}

}
