/*
 * Declares a version-info call and GetMyPages, which takes a session token and a portlet format id
 * and returns an XPQueryResult.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPMyPagesProcedures {
    String GetVersionInfo() throws XPRemoteException;

    XPQueryResult GetMyPages(String sessionToken, int portletFormatID) throws XPRemoteException;
}
