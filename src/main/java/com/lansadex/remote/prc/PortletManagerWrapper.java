/*
 * Adapts the xp portlet manager to IPortletManager, building on ObjectManagerWrapper to look up,
 * create and delete portlet instances. Lookup and creation wrap each returned xp portlet in a
 * PortletWrapper, so callers only see the public IPortlet type, while a null result stays null. Xp
 * exceptions are mapped to MalformedURLException, NoSuchObjectException, PortalException or the
 * inner RemoteException.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

class PortletManagerWrapper extends ObjectManagerWrapper implements IPortletManager
{
    /**
     * This is the same object passed to ObjectManagerWrapper, held with the portlet manager type
     * so its portlet methods can be called directly.
     */
    private com.lansadex.remote.prc.xp.IXPPortletManager wrappedInterface;

    PortletManagerWrapper(com.lansadex.remote.prc.xp.IXPPortletManager wrappedInterface)
    {
        super(wrappedInterface);

        this.wrappedInterface = wrappedInterface;
    }

    Object getUnderlyingObject()
    {
        return wrappedInterface;
    }

    public String toString()
    {
        return wrappedInterface.toString();
    }

    public IPortlet getPortletInstance(int portletID) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int portletIDArg;

            portletIDArg = portletID;

            com.lansadex.remote.prc.xp.IXPPortlet rawResult = wrappedInterface.getPortletInstance(portletIDArg);
            IPortlet result;

            // Null from the manager is passed on as null rather than wrapped.
            result = rawResult == null ? null : new PortletWrapper(rawResult);

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPMalformedURLException ex) {
            throw (MalformedURLException)ex.GetInnerException();
        }
        catch (com.lansadex.remote.prc.xp.XPNoSuchObjectException ex) {
            // A missing object becomes this package's NoSuchObjectException, built from the xp
            // message only.
            throw new NoSuchObjectException(ex.GetMessage());
        }
        catch (com.lansadex.openfoundation.extension.XPRemoteException ex) {
            // Portal-flagged failures are rewrapped in PortalException, which extends
            // RemoteException, so callers can catch them before the general remote case.
            if (ex.isPortalException())
                throw new PortalException(ex.GetInnerException());
            else
                throw (RemoteException)ex.GetInnerException();
        }
    }

    public IPortlet createPortletInstance(int parentFolderID, int portletTemplateID) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int parentFolderIDArg;
            int portletTemplateIDArg;

            parentFolderIDArg = parentFolderID;
            portletTemplateIDArg = portletTemplateID;

            com.lansadex.remote.prc.xp.IXPPortlet rawResult = wrappedInterface.createPortletInstance(parentFolderIDArg, portletTemplateIDArg);
            IPortlet result;

            // Both IDs are forwarded unchanged. The new portlet comes back wrapped in a
            // PortletWrapper, or as null if the manager returns none.
            result = rawResult == null ? null : new PortletWrapper(rawResult);

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPMalformedURLException ex) {
            throw (MalformedURLException)ex.GetInnerException();
        }
        catch (com.lansadex.remote.prc.xp.XPNoSuchObjectException ex) {
            throw new NoSuchObjectException(ex.GetMessage());
        }
        catch (com.lansadex.openfoundation.extension.XPRemoteException ex) {
            if (ex.isPortalException())
                throw new PortalException(ex.GetInnerException());
            else
                throw (RemoteException)ex.GetInnerException();
        }
    }

    public void deletePortlet(int portletID) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int portletIDArg;

            portletIDArg = portletID;

            // Only URL and remote failures are translated for deletion.
            wrappedInterface.deletePortlet(portletIDArg);
        }
        catch (com.lansadex.openfoundation.util.XPMalformedURLException ex) {
            throw (MalformedURLException)ex.GetInnerException();
        }
        catch (com.lansadex.openfoundation.extension.XPRemoteException ex) {
            if (ex.isPortalException())
                throw new PortalException(ex.GetInnerException());
            else
                throw (RemoteException)ex.GetInnerException();
        }
    }

}
