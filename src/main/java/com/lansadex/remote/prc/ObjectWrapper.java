/*
 * Adapts an xp-layer object to the IObject interface. It forwards ID, parent folder, name,
 * description and save calls to the wrapped instance, and translates xp exception types into their
 * standard Java or PortalException equivalents. PortletBaseWrapper extends this class and repeats
 * the mapping used in save for its own remote calls.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

class ObjectWrapper implements IObject
{
    /**
     * Held as the base xp type. Subclasses pass the same instance to this constructor and also
     * keep their own narrower-typed reference to it.
     */
    private com.lansadex.remote.prc.xp.IXPObject wrappedInterface;

    ObjectWrapper(com.lansadex.remote.prc.xp.IXPObject wrappedInterface)
    {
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

    public int getID()
    {
        try {
            int rawResult = wrappedInterface.getID();
            int result;

            result = rawResult;

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPIllegalStateException ex) {
            // Only the message carries over, so callers of getID get an unchecked
            // IllegalStateException without the xp exception attached.
            throw new IllegalStateException(ex.GetMessage());
        }
    }

    public int getParentFolderID()
    {
        int rawResult = wrappedInterface.getParentFolderID();
        int result;

        result = rawResult;

        return result;
    }

    public void setName(String newName)
    {
        String newNameArg;

        newNameArg = newName;

        wrappedInterface.setName(newNameArg);
    }

    public String getName()
    {
        String rawResult = wrappedInterface.getName();
        String result;

        result = rawResult;

        return result;
    }

    public void setDescription(String newDescription)
    {
        String newDescriptionArg;

        newDescriptionArg = newDescription;

        wrappedInterface.setDescription(newDescriptionArg);
    }

    public String getDescription()
    {
        String rawResult = wrappedInterface.getDescription();
        String result;

        result = rawResult;

        return result;
    }

    public int save() throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int rawResult = wrappedInterface.save();
            int result;

            result = rawResult;

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPMalformedURLException ex) {
            // The xp exception carries the original MalformedURLException as its inner exception,
            // and that object is rethrown directly; the cast relies on the inner exception being
            // of that type.
            throw (MalformedURLException)ex.GetInnerException();
        }
        catch (com.lansadex.openfoundation.util.XPIllegalStateException ex) {
            throw new IllegalStateException(ex.GetMessage());
        }
        catch (com.lansadex.openfoundation.extension.XPRemoteException ex) {
            // A remote failure flagged as a portal error becomes a new PortalException wrapping
            // the inner exception, and any other is rethrown as the inner RemoteException itself.
            // Because PortalException extends RemoteException, callers can catch it first and
            // handle the general case after.
            if (ex.isPortalException())
                throw new PortalException(ex.GetInnerException());
            else
                throw (RemoteException)ex.GetInnerException();
        }
    }

}
