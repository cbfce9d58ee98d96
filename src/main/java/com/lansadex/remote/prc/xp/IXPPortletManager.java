/*
 * Manages portlet instances by integer ID: fetch one, create one from a template ID onto a page
 * ID, or delete one. Fetch and create declare XPNoSuchObjectException, but delete does not.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;

public interface IXPPortletManager extends IXPObjectManager
{
    public abstract IXPPortlet getPortletInstance(int objectID)
            throws XPMalformedURLException, XPNoSuchObjectException,
            XPRemoteException;

    public abstract IXPPortlet createPortletInstance(int templateID, int pageID)
            throws XPMalformedURLException, XPNoSuchObjectException,
            XPRemoteException;

    public abstract void deletePortlet(int portletID)
            throws XPMalformedURLException, XPRemoteException;
}
