/*
 * Adapts the xp portlet template manager to IPortletTemplateManager, adding template creation,
 * lookup and deletion on top of ObjectManagerWrapper. Created and found templates are wrapped in
 * PortletTemplateWrapper, so callers receive the public IPortletTemplate type, and null is passed
 * through. Xp exceptions are translated as in the portlet manager: malformed URLs rethrow their
 * inner exception, missing objects become NoSuchObjectException, and remote failures become
 * PortalException or the inner RemoteException.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

class PortletTemplateManagerWrapper extends ObjectManagerWrapper implements IPortletTemplateManager
{
    /**
     * A narrower-typed reference to the same object the superclass holds, used for the
     * template-specific calls.
     */
    private com.lansadex.remote.prc.xp.IXPPortletTemplateManager wrappedInterface;

    PortletTemplateManagerWrapper(com.lansadex.remote.prc.xp.IXPPortletTemplateManager wrappedInterface)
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

    public IPortletTemplate createPortletTemplate(int parentFolderID, int webServiceID) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int parentFolderIDArg;
            int webServiceIDArg;

            parentFolderIDArg = parentFolderID;
            webServiceIDArg = webServiceID;

            // The parent folder and web service IDs are passed through as given; no validation
            // happens at this layer.
            com.lansadex.remote.prc.xp.IXPPortletTemplate rawResult = wrappedInterface.createPortletTemplate(parentFolderIDArg, webServiceIDArg);
            IPortletTemplate result;

            result = rawResult == null ? null : new PortletTemplateWrapper(rawResult);

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPMalformedURLException ex) {
            // The cast relies on the xp exception carrying a MalformedURLException as its inner
            // exception.
            throw (MalformedURLException)ex.GetInnerException();
        }
        catch (com.lansadex.remote.prc.xp.XPNoSuchObjectException ex) {
            throw new NoSuchObjectException(ex.GetMessage());
        }
        catch (com.lansadex.openfoundation.extension.XPRemoteException ex) {
            // Portal-flagged failures get a fresh PortalException around the inner cause, and all
            // others rethrow the inner RemoteException unchanged.
            if (ex.isPortalException())
                throw new PortalException(ex.GetInnerException());
            else
                throw (RemoteException)ex.GetInnerException();
        }
    }

    public void deletePortletTemplate(int templateID) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int templateIDArg;

            templateIDArg = templateID;

            // Only URL and remote failures are translated for deletion.
            wrappedInterface.deletePortletTemplate(templateIDArg);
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

    public IPortletTemplate getPortletTemplate(int templateID) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int templateIDArg;

            templateIDArg = templateID;

            com.lansadex.remote.prc.xp.IXPPortletTemplate rawResult = wrappedInterface.getPortletTemplate(templateIDArg);
            IPortletTemplate result;

            // A null template from the manager yields null here, while a missing object reported
            // by exception becomes NoSuchObjectException.
            result = rawResult == null ? null : new PortletTemplateWrapper(rawResult);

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

}
