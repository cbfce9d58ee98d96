/*
 * Portlet contract extending IXPPortletBase with its template ID, the communities that contain it,
 * and per-community settings with string names and values that can be listed, read, added and
 * removed. Every member declares XPMalformedURLException, and all but getTemplateID also declare
 * XPRemoteException; only adding a setting declares XPIllegalArgumentException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;

public interface IXPPortlet 
    extends IXPPortletBase 
{
    int getTemplateID() throws XPMalformedURLException;
    int[] queryContainingCommunities() throws XPMalformedURLException, XPRemoteException;
    IXPEnumerator getCommunityPortletSettingNames(int nCommunityID)
        throws XPMalformedURLException, XPRemoteException;
    String getCommunityPortletSetting(int nCommunityID, String sSettingName) 
        throws XPMalformedURLException, XPRemoteException;
    void addCommunityPortletSetting(int nCommunityID, String sSettingName, String sSettingValue) 
        throws XPMalformedURLException, XPRemoteException, 
                XPIllegalArgumentException;
    void removeCommunityPortletSetting(int nCommunityID, String sSettingName) 
        throws XPMalformedURLException, XPRemoteException;
}
