/*
 * Answers questions about the current user: their ID, the IDs of their groups, and their activity
 * rights, checked one at a time by activity ID or listed. Only getCurrentUserID declares no
 * exceptions.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPMalformedURLException;

public interface IXPUserManager
{

    public int[] getCurrentUserGroups()
            throws XPMalformedURLException, XPRemoteException;

    public int getCurrentUserID();

    public boolean checkCurrentUserActivityRight(String activityID)
            throws XPMalformedURLException, XPRemoteException;

    public IXPEnumerator getCurrentUserActivityRights()
            throws XPMalformedURLException, XPRemoteException;

}
