/*
 * An object manager for communities that adds a query for the community pages in a folder.
 */
package com.lansadex.remote.prc;

import java.rmi.RemoteException;

public interface ICommunityManager extends IObjectManager {

    IObjectQuery getCommunityPages(int folderID) throws PortalException, RemoteException;
}
