package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the PortletAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class PortletAPISoapBindingStub extends AbstractSoapBindingStub implements PortletAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/PortletAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public PortletAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public void updateCommunitySettings(java.lang.String loginToken, int userID, int portletID, com.lansadex.remote.prc.soap.NamedValue[] settings) throws RemoteException {
        invoke("updateCommunitySettings", new Object[] {loginToken, userID, portletID, settings}, null);
    }

    public com.lansadex.remote.prc.soap.NamedValue[] readCommunitySettings(java.lang.String loginToken, int userID, int portletID) throws RemoteException {
        return (com.lansadex.remote.prc.soap.NamedValue[]) invoke("readCommunitySettings", new Object[] {loginToken, userID, portletID}, com.lansadex.remote.prc.soap.NamedValue[].class);
    }

    public java.lang.String buildGatewayLink(java.lang.String loginToken, int classID, int objectID, int userID, java.lang.String options) throws RemoteException {
        return (java.lang.String) invoke("buildGatewayLink", new Object[] {loginToken, classID, objectID, userID, options}, java.lang.String.class);
    }

    public int createPortlet(java.lang.String loginToken, int folderID, java.lang.String portletName, java.lang.String description, int portletGuid, int remoteness, com.lansadex.remote.prc.soap.NamedValue[] values) throws RemoteException {
        return ((Integer) invoke("createPortlet", new Object[] {loginToken, folderID, portletName, description, portletGuid, remoteness, values}, int.class)).intValue();
    }

    public int createPortletTemplate(java.lang.String loginToken, int folderID, java.lang.String portletName, java.lang.String description, int portletGuid, int remoteness, com.lansadex.remote.prc.soap.NamedValue[] settings) throws RemoteException {
        return ((Integer) invoke("createPortletTemplate", new Object[] {loginToken, folderID, portletName, description, portletGuid, remoteness, settings}, int.class)).intValue();
    }

    public void deletePortlet(java.lang.String loginToken, int portletID) throws RemoteException {
        invoke("deletePortlet", new Object[] {loginToken, portletID}, null);
    }

    public void deletePortletTemplate(java.lang.String loginToken, int portletTemplateID) throws RemoteException {
        invoke("deletePortletTemplate", new Object[] {loginToken, portletTemplateID}, null);
    }

    public com.lansadex.remote.prc.soap.NamedValue[] readPortletSettings(java.lang.String loginToken, int portletID) throws RemoteException {
        return (com.lansadex.remote.prc.soap.NamedValue[]) invoke("readPortletSettings", new Object[] {loginToken, portletID}, com.lansadex.remote.prc.soap.NamedValue[].class);
    }

    public com.lansadex.remote.prc.soap.NamedValue[] readPortletTemplateSettings(java.lang.String loginToken, int templateID) throws RemoteException {
        return (com.lansadex.remote.prc.soap.NamedValue[]) invoke("readPortletTemplateSettings", new Object[] {loginToken, templateID}, com.lansadex.remote.prc.soap.NamedValue[].class);
    }

    public void addPortletToPage(java.lang.String loginToken, int portletID, int pageID, int communityID) throws RemoteException {
        invoke("addPortletToPage", new Object[] {loginToken, portletID, pageID, communityID}, null);
    }

    public void updatePortlet(java.lang.String loginToken, int communityID, java.lang.String name, java.lang.String description, int portletTemplateID, com.lansadex.remote.prc.soap.NamedValue[] values) throws RemoteException {
        invoke("updatePortlet", new Object[] {loginToken, communityID, name, description, portletTemplateID, values}, null);
    }

    public void updatePortletTemplate(java.lang.String loginToken, int templateID, java.lang.String name, java.lang.String desc, int startUpdate, com.lansadex.remote.prc.soap.NamedValue[] settings) throws RemoteException {
        invoke("updatePortletTemplate", new Object[] {loginToken, templateID, name, desc, startUpdate, settings}, null);
    }

    public java.lang.String getVersionInfo() throws RemoteException {
        return (java.lang.String) invoke("getVersionInfo", new Object[] {}, java.lang.String.class);
    }
}
