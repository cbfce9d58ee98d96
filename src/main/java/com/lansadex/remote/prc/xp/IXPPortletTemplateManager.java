/*
 * Creates a portlet template in a community with a plain int alignment, fetches one by object ID,
 * or deletes one. Fetch and create declare XPNoSuchObjectException, but delete does not.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;

public interface IXPPortletTemplateManager extends IXPObjectManager
{
    public abstract IXPPortletTemplate createPortletTemplate(int communityID,
            int alignment)
            throws XPMalformedURLException, XPNoSuchObjectException,
            XPRemoteException;

    public abstract void deletePortletTemplate(int portletID)
            throws XPMalformedURLException, XPRemoteException;

    public abstract IXPPortletTemplate getPortletTemplate(int objectID)
    		throws XPMalformedURLException, XPNoSuchObjectException, XPRemoteException;
}
