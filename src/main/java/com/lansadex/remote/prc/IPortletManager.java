package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Adds fetch, create and delete by portlet ID to the generic object queries. A new instance needs
 * a parent folder and a template ID; templates themselves come from IPortletTemplateManager.
 */
public interface IPortletManager extends IObjectManager {
    /**
     * Retrieves an IPortlet corresponding to an existing portlet in the portal
     *
     * @param id ID of the portlet to retrieve
     * @return IPortlet corresponding to portlet in the portal
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    IPortlet getPortletInstance(int id) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Creates a new portlet instance
     *
     * @param parentFolderID  ID of the folder in which to create the portlet instance
     * @param portletTemplateID ID of the portlet template to instantiate
     * @return IPortlet corresponding to saved portlet in the portal
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    IPortlet createPortletInstance(int parentFolderID, int portletTemplateID) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Deletes a portlet instance.
     *
     * @param id ID of the portlet instance to delete
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    void deletePortlet(int id) throws MalformedURLException, PortalException, RemoteException;
}
