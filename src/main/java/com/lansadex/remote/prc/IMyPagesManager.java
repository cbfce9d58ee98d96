package com.lansadex.remote.prc;

import java.rmi.RemoteException;

/**
 * Standalone interface with one per-user query; it does not extend IObjectManager.
 */
public interface IMyPagesManager {
    /**
     * Queries a user's MyPages.
     * @param userID the user's ID
     * @return a query result containing the user's MyPages
     * @throws PortalException If query fails.
     * @throws RemoteException If query fails.
     */
    public IObjectQuery getMyPages(int userID)
            throws PortalException, RemoteException;

}
