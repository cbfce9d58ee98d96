/*
 * Declares the remote entry point: a node name and search request in, search results out.
 */
package com.lansadex.remote.prc.search.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPSearchProcedures
{

	/**
	 * @throws XPRemoteException
	 */
	 XPSearchResults portalSearch(String sNodeName, 
	 		XPPortalSearchRequest tRequest) throws XPRemoteException;
}
