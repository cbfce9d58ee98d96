/*
 * Declares a version-info call and a session-token query of a community's pages, both throwing
 * XPRemoteException.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPCommunityProcedures {
    String GetVersionInfo() throws XPRemoteException;

    XPQueryResult GetCommunityPages(String sessionToken, int communityId) throws XPRemoteException;
}
