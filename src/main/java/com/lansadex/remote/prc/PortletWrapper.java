/*
 * Adapts an xp portlet instance to IPortlet, adding template lookup, the list of containing
 * communities and per-community portlet settings on top of PortletBaseWrapper. Each method
 * forwards its arguments unchanged to the wrapped xp portlet and returns the result as given,
 * wrapping setting-name enumerators as java.util.Enumeration. Community settings take both a
 * community ID and a setting name, unlike the inherited admin settings, which take only a name. Xp
 * exceptions are translated as in the other wrappers.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

class PortletWrapper extends PortletBaseWrapper implements IPortlet
{
    /**
     * This is the same instance passed to PortletBaseWrapper, held as the portlet type so
     * portlet-only calls need no cast.
     */
    private com.lansadex.remote.prc.xp.IXPPortlet wrappedInterface;

    PortletWrapper(com.lansadex.remote.prc.xp.IXPPortlet wrappedInterface)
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

    /**
     * The method declares only MalformedURLException, so only that xp exception is translated.
     */
    public int getTemplateID() throws java.net.MalformedURLException
    {
        try {
            int rawResult = wrappedInterface.getTemplateID();
            int result;

            result = rawResult;

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPMalformedURLException ex) {
            throw (MalformedURLException)ex.GetInnerException();
        }
    }

    public int[] queryContainingCommunities() throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int[] rawResult = wrappedInterface.queryContainingCommunities();
            int[] result;

            // The array from the xp portlet is returned as the same reference, not a copy.
            result = rawResult;

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPMalformedURLException ex) {
            throw (MalformedURLException)ex.GetInnerException();
        }
        catch (com.lansadex.openfoundation.extension.XPRemoteException ex) {
            // Portal-flagged remote failures become a new PortalException around the inner cause,
            // and all others rethrow the inner RemoteException itself.
            if (ex.isPortalException())
                throw new PortalException(ex.GetInnerException());
            else
                throw (RemoteException)ex.GetInnerException();
        }
    }

    public java.util.Enumeration getCommunityPortletSettingNames(int communityID) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int communityIDArg;

            communityIDArg = communityID;

            com.lansadex.openfoundation.util.IXPEnumerator rawResult = wrappedInterface.getCommunityPortletSettingNames(communityIDArg);
            java.util.Enumeration result;

            // A new XPEnumeratorWrapper is built on each call, so the xp enumerator is exposed as
            // a standard Enumeration.
            result = new com.lansadex.openfoundation.extension.XPEnumeratorWrapper(rawResult);

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPMalformedURLException ex) {
            // The cast relies on the inner exception being the original MalformedURLException.
            throw (MalformedURLException)ex.GetInnerException();
        }
        catch (com.lansadex.openfoundation.extension.XPRemoteException ex) {
            if (ex.isPortalException())
                throw new PortalException(ex.GetInnerException());
            else
                throw (RemoteException)ex.GetInnerException();
        }
    }

    public String getCommunityPortletSetting(int communityID, String settingName) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int communityIDArg;
            String settingNameArg;

            communityIDArg = communityID;
            settingNameArg = settingName;

            // The lookup takes the same community ID and setting name pair that
            // addCommunityPortletSetting and removeCommunityPortletSetting take.
            String rawResult = wrappedInterface.getCommunityPortletSetting(communityIDArg, settingNameArg);
            String result;

            result = rawResult;

            return result;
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

    public void addCommunityPortletSetting(int communityID, String settingName, String settingValue) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int communityIDArg;
            String settingNameArg;
            String settingValueArg;

            communityIDArg = communityID;
            settingNameArg = settingName;
            settingValueArg = settingValue;

            wrappedInterface.addCommunityPortletSetting(communityIDArg, settingNameArg, settingValueArg);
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
        catch (com.lansadex.openfoundation.util.XPIllegalArgumentException ex) {
            // Only adding a setting can report bad arguments; the message survives as an
            // IllegalArgumentException, but the xp exception does not.
            throw new IllegalArgumentException(ex.GetMessage());
        }
    }

    public void removeCommunityPortletSetting(int communityID, String settingName) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int communityIDArg;
            String settingNameArg;

            communityIDArg = communityID;
            settingNameArg = settingName;

            // Unlike addCommunityPortletSetting, no argument failure is translated here.
            wrappedInterface.removeCommunityPortletSetting(communityIDArg, settingNameArg);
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
