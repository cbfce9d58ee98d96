/*
 * Single remote query that returns pages for a user ID as an IXPObjectQuery.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPMyPagesManager 
{
    IXPObjectQuery GetMyPages(int userID) throws XPRemoteException;
}
