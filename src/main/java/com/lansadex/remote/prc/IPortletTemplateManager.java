/*
 * An object manager for portlet templates. It creates a template in a parent folder from a web
 * service class ID, fetches one by ID and deletes one by ID.
 */
package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

public interface IPortletTemplateManager extends IObjectManager {

    IPortletTemplate createPortletTemplate(int parentFolderID, int webServiceClassID) throws MalformedURLException, PortalException, RemoteException;

    void deletePortletTemplate(int id) throws MalformedURLException, PortalException, RemoteException;

    IPortletTemplate getPortletTemplate(int id) throws MalformedURLException, PortalException, RemoteException;
}
