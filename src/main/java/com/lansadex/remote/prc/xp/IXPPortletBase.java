/*
 * Declares the members shared by portlet-like objects, which IXPPortletTemplate inherits. These
 * are an alignment getter and setter, a web service ID, and named admin settings that can be
 * added, removed, listed by name and read one at a time. It also builds a gateway link from a
 * community ID and a relative URL. Only the alignment accessors declare no exceptions; every other
 * method declares XPMalformedURLException, and all of those except getWebServiceID also declare
 * XPRemoteException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;

public interface IXPPortletBase extends IXPObject
{
    public abstract void setAlignment(XPAlignment alignment);

    public abstract XPAlignment getAlignment();

    public abstract int getWebServiceID()
            throws XPMalformedURLException;

    /**
     * Unlike the other setting methods, adding a setting also declares XPIllegalArgumentException,
     * so a name or value can be refused.
     */
    public abstract void addAdminSetting(String settingName, String settingValue)
            throws XPMalformedURLException, XPRemoteException,
            XPIllegalArgumentException;

    public abstract void removeAdminSetting(String settingName)
            throws XPMalformedURLException, XPRemoteException;

    public abstract IXPEnumerator getAdminSettingNames()
            throws XPMalformedURLException, XPRemoteException;

    public abstract String getAdminSetting(String settingName)
            throws XPMalformedURLException, XPRemoteException;

    public abstract String createGatewayLink(int communityID, String relativeURL)
            throws XPMalformedURLException, XPRemoteException;
}
