/*
 * Remote interface for managing portlets and portlet templates: creating, reading settings,
 * updating, deleting, adding a portlet to a page, and building a gateway link. Every operation
 * except getVersionInfo takes a login token first, and every operation may throw RemoteException.
 * Settings and values travel as NamedValue arrays, which HelperClassConverter maps to and from
 * XPNamedValue.
 */
package com.lansadex.remote.prc.soap;

public interface PortletAPI extends java.rmi.Remote {
    /**
     * Community settings are keyed by user and portlet. readCommunitySettings returns the same
     * NamedValue form that this method accepts.
     */
    public void updateCommunitySettings(java.lang.String loginToken, int userID, int portletID, com.lansadex.remote.prc.soap.NamedValue[] settings) throws java.rmi.RemoteException;
    public com.lansadex.remote.prc.soap.NamedValue[] readCommunitySettings(java.lang.String loginToken, int userID, int portletID) throws java.rmi.RemoteException;
    public java.lang.String buildGatewayLink(java.lang.String loginToken, int classID, int objectID, int userID, java.lang.String options) throws java.rmi.RemoteException;
    /**
     * The portlet and template create calls take the same parameter list, apart from the name of
     * the final NamedValue array, and each returns an int from the service.
     */
    public int createPortlet(java.lang.String loginToken, int folderID, java.lang.String portletName, java.lang.String description, int portletGuid, int remoteness, com.lansadex.remote.prc.soap.NamedValue[] values) throws java.rmi.RemoteException;
    public int createPortletTemplate(java.lang.String loginToken, int folderID, java.lang.String portletName, java.lang.String description, int portletGuid, int remoteness, com.lansadex.remote.prc.soap.NamedValue[] settings) throws java.rmi.RemoteException;
    public void deletePortlet(java.lang.String loginToken, int portletID) throws java.rmi.RemoteException;
    public void deletePortletTemplate(java.lang.String loginToken, int portletTemplateID) throws java.rmi.RemoteException;
    public com.lansadex.remote.prc.soap.NamedValue[] readPortletSettings(java.lang.String loginToken, int portletID) throws java.rmi.RemoteException;
    public com.lansadex.remote.prc.soap.NamedValue[] readPortletTemplateSettings(java.lang.String loginToken, int templateID) throws java.rmi.RemoteException;
    public void addPortletToPage(java.lang.String loginToken, int portletID, int pageID, int communityID) throws java.rmi.RemoteException;
    public void updatePortlet(java.lang.String loginToken, int communityID, java.lang.String name, java.lang.String description, int portletTemplateID, com.lansadex.remote.prc.soap.NamedValue[] values) throws java.rmi.RemoteException;
    public void updatePortletTemplate(java.lang.String loginToken, int templateID, java.lang.String name, java.lang.String desc, int startUpdate, com.lansadex.remote.prc.soap.NamedValue[] settings) throws java.rmi.RemoteException;
    public java.lang.String getVersionInfo() throws java.rmi.RemoteException;
}
