/*
 * Object manager extended with one remote query that returns the pages of a community given by its
 * ID.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPCommunityManager 
    extends IXPObjectManager 
{
    IXPObjectQuery GetCommunityPages(int communityID) 
        throws XPRemoteException;
}
