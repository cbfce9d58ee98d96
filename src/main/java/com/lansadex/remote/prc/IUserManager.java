/*
 * Reports only on the current user: its ID, its group IDs, and its activity rights, checked one by
 * name or enumerated. Only getCurrentUserID declares no exceptions.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

public interface IUserManager {
    int[] getCurrentUserGroups() throws MalformedURLException, PortalException, RemoteException;

    int getCurrentUserID();

    boolean checkCurrentUserActivityRight(String name) throws MalformedURLException, PortalException, RemoteException;

    java.util.Enumeration getCurrentUserActivityRights() throws MalformedURLException, PortalException, RemoteException;
}
