package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Members shared by portlet instances and templates. Admin settings are string name/value pairs,
 * kept apart from the community settings on IPortlet.
 */
public interface IPortletBase extends IObject {
    /**
     * Alignment is set and read locally. It is written only when the inherited save() is called,
     * since neither accessor declares any failure.
     */
    void setAlignment(Alignment align);

    Alignment getAlignment();

    /**
     * Declares only MalformedURLException, like IPortlet.getTemplateID.
     */
    int getWebServiceID() throws MalformedURLException;

    /**
     * Adds an administrative setting
     *
     * @param name  the name of the setting to add
     * @param value the value of the setting
     * @throws PortalException      if query fails.
     * @throws RemoteException      if query fails.
     * @throws MalformedURLException  if query fails.
     */
    void addAdminSetting(String name, String value) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Removes an administrative setting
     *
     * @param name the name of the setting to remove
     * @throws PortalException      if query fails.
     * @throws RemoteException      if query fails.
     * @throws MalformedURLException  if query fails.
     */
    void removeAdminSetting(String name) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Queries all the administrative settings for this portlet
     *
     * @return the setting names
     * @throws PortalException      if query fails.
     * @throws RemoteException      if query fails.
     * @throws MalformedURLException  if query fails.
     */
    java.util.Enumeration getAdminSettingNames() throws MalformedURLException, PortalException, RemoteException;

    /**
     * Queries a single administrative setting
     *
     * @param name the name of the setting
     * @return the setting value
     * @throws PortalException      if query fails.
     * @throws RemoteException      if query fails.
     * @throws MalformedURLException  if query fails.
     */
    String getAdminSetting(String name) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Creates a custom gateway-specific link.
     *
     * @param gatewayID the ID of the gateway web service
     * @param link      the link to retrieve
     * @return the gateway-specific link
     * @throws PortalException      if query fails.
     * @throws RemoteException      if query fails.
     * @throws MalformedURLException  if query fails.
     */
    String createGatewayLink(int gatewayID, String link) throws MalformedURLException, PortalException, RemoteException;
}
