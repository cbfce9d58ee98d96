package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * A portlet instance. Beyond IPortletBase, it links to its template and holds settings scoped to
 * each community that contains it. Community settings are keyed by community ID and then by name,
 * so the same name can hold different values in different communities.
 */
public interface IPortlet extends IPortletBase {

    /**
     * ID of the template the instance was made from; see IPortletManager.createPortletInstance. It
     * declares only MalformedURLException and no portal or remote failure.
     */
    int getTemplateID() throws MalformedURLException;

    /**
     * Queries all the communities that contain a portlet
     *
     * @return the containing communities
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    int[] queryContainingCommunities() throws MalformedURLException, PortalException, RemoteException;

    /**
     * Returns the name array of settings specific to a community for this portlet.
     *
     * @param communityID the ID of the community
     * @return the setting names
     * @throws PortalException      If query fails
     * @throws RemoteException      if query fails.
     * @throws MalformedURLException  If query fails
     */
    java.util.Enumeration getCommunityPortletSettingNames(int communityID) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Retrieves a community-specific portlet setting
     *
     * @param communityID the ID of the community
     * @param name        the name of the setting
     * @return the setting value
     * @throws PortalException      if query fails.
     * @throws RemoteException      if query fails.
     * @throws MalformedURLException  if query fails.
     */
    String getCommunityPortletSetting(int communityID, String name) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Adds a community-specific portlet setting
     *
     * @param communityID the ID of the community
     * @param name        the name of the setting
     * @param value       the value of the setting
     * @throws PortalException      if query fails.
     * @throws RemoteException      if query fails.
     * @throws MalformedURLException  if query fails.
     */
    void addCommunityPortletSetting(int communityID, String name, String value) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Removes a community-specific portlet setting of this portlet
     *
     * @param communityID the ID of the community
     * @param name        the name of the setting
     * @throws PortalException      if query fails.
     * @throws RemoteException      if query fails.
     * @throws MalformedURLException  if query fails.
     */
    void removeCommunityPortletSetting(int communityID, String name) throws MalformedURLException, PortalException, RemoteException;

}
