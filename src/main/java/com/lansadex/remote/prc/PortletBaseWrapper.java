/*
 * Adapts the shared portlet base interface from the xp layer, adding alignment, admin settings,
 * web service ID lookup and gateway link creation on top of ObjectWrapper. Each call forwards its
 * arguments unchanged to the wrapped object and returns the result as given. The exceptions are
 * alignments, which are converted through integer codes, and setting-name enumerators, which are
 * wrapped as java.util.Enumeration. Xp exceptions are translated as in ObjectWrapper.save:
 * malformed URLs rethrow their inner exception, remote failures become PortalException or the
 * inner RemoteException, and illegal arguments become IllegalArgumentException.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

class PortletBaseWrapper extends ObjectWrapper implements IPortletBase
{
    /**
     * This is the same instance given to the superclass, kept with the portlet base type so its
     * extra methods can be called without a cast. getUnderlyingObject and toString are overridden
     * to use it.
     */
    private com.lansadex.remote.prc.xp.IXPPortletBase wrappedInterface;

    PortletBaseWrapper(com.lansadex.remote.prc.xp.IXPPortletBase wrappedInterface)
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

    public void setAlignment(Alignment alignment)
    {
        com.lansadex.remote.prc.xp.XPAlignment alignmentArg;

        // The two alignment types are bridged by integer code, so XPAlignment.parse and
        // Alignment.parse must agree on the same numbers for a value to round-trip.
        alignmentArg = com.lansadex.remote.prc.xp.XPAlignment.parse(alignment.toInteger());

        wrappedInterface.setAlignment(alignmentArg);
    }

    public Alignment getAlignment()
    {
        com.lansadex.remote.prc.xp.XPAlignment rawResult = wrappedInterface.getAlignment();
        Alignment result;

        // Converts back the same way setAlignment converts forward: the xp value's integer code is
        // parsed into the public Alignment type.
        result = Alignment.parse(rawResult.toInteger());

        return result;
    }

    public int getWebServiceID() throws java.net.MalformedURLException
    {
        try {
            int rawResult = wrappedInterface.getWebServiceID();
            int result;

            result = rawResult;

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPMalformedURLException ex) {
            // Only malformed URLs are translated here, matching the single exception the method
            // declares.
            throw (MalformedURLException)ex.GetInnerException();
        }
    }

    public void addAdminSetting(String settingName, String settingValue) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            String settingNameArg;
            String settingValueArg;

            settingNameArg = settingName;
            settingValueArg = settingValue;

            wrappedInterface.addAdminSetting(settingNameArg, settingValueArg);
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
            // Unlike removeAdminSetting, adding a setting can also reject its arguments; the xp
            // message is kept but the xp exception is not.
            throw new IllegalArgumentException(ex.GetMessage());
        }
    }

    public void removeAdminSetting(String settingName) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            String settingNameArg;

            settingNameArg = settingName;

            wrappedInterface.removeAdminSetting(settingNameArg);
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

    public java.util.Enumeration getAdminSettingNames() throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            com.lansadex.openfoundation.util.IXPEnumerator rawResult = wrappedInterface.getAdminSettingNames();
            java.util.Enumeration result;

            // Each call builds a new XPEnumeratorWrapper, so the xp enumerator is handed out as a
            // standard java.util.Enumeration.
            result = new com.lansadex.openfoundation.extension.XPEnumeratorWrapper(rawResult);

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

    public String getAdminSetting(String settingName) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            String settingNameArg;

            settingNameArg = settingName;

            // The setting value is returned exactly as the wrapped object gives it, with no
            // default applied at this layer.
            String rawResult = wrappedInterface.getAdminSetting(settingNameArg);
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

    public String createGatewayLink(int communityID, String gatewayPath) throws java.net.MalformedURLException, PortalException, RemoteException
    {
        try {
            int communityIDArg;
            String gatewayPathArg;

            communityIDArg = communityID;
            gatewayPathArg = gatewayPath;

            String rawResult = wrappedInterface.createGatewayLink(communityIDArg, gatewayPathArg);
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

}
