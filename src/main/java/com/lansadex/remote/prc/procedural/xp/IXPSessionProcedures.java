/*
 * Declares version info, two Login overloads returning a String (the second adds an int login
 * type), and the current user's group membership as an int array.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPSessionProcedures {
    int[] GetCurrentUserGroupMembership(String sessionToken) throws XPRemoteException;

    String GetVersionInfo() throws XPRemoteException;

    String Login(String user, String password) throws XPRemoteException;

    String Login(String user, String password, int loginType) throws XPRemoteException;
}
