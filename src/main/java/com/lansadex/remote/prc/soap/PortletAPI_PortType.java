/*
 * Declares the remote portlet operations as a java.rmi.Remote interface: creating, updating,
 * reading and deleting portlets and portlet templates, reading and updating community settings,
 * placing a portlet on a page, and building gateway links. Every operation except getVersionInfo
 * takes a login token first, and any of them may throw RemoteException. Settings pass in both
 * directions as NamedValue arrays.
 */
package com.lansadex.remote.prc.soap;

public interface PortletAPI_PortType extends java.rmi.Remote {
    public NamedValue[] readCommunitySettings(String sLoginToken, int nPortletID, int nCommunityID) throws java.rmi.RemoteException;
    public void updateCommunitySettings(String sLoginToken, int nPortletID, int nCommunityID, NamedValue[] aCommunitySettings) throws java.rmi.RemoteException;
    public String buildGatewayLink(String sLoginToken, int nObjectID, int nClassID, int nCommunityID, String sURL) throws java.rmi.RemoteException;
    /**
     * Returns the int that PortletProcedures hands back to its callers as the new portlet's ID.
     */
    public int createPortlet(String sLoginToken, int nFolderID, String sName, String sDesc, int nAlign, int nTemplateID, NamedValue[] nvAdminSettings) throws java.rmi.RemoteException;
    /**
     * Same shape as createPortlet, but it takes a web service ID where createPortlet takes a
     * template ID.
     */
    public int createPortletTemplate(String sLoginToken, int nFolderID, String sName, String sDesc, int nAlign, int nWebServiceID, NamedValue[] nvAdminSettings) throws java.rmi.RemoteException;
    public void deletePortlet(String sLoginToken, int nPortletID) throws java.rmi.RemoteException;
    public void deletePortletTemplate(String sLoginToken, int nPortletTemplateID) throws java.rmi.RemoteException;
    public NamedValue[] readPortletSettings(String sLoginToken, int nPortletID) throws java.rmi.RemoteException;
    public NamedValue[] readPortletTemplateSettings(String sLoginToken, int nTemplateID) throws java.rmi.RemoteException;
    public void addPortletToPage(String sLoginToken, int nPortletID, int nCommunityID, int nPageID) throws java.rmi.RemoteException;
    public void updatePortlet(String sLoginToken, int nPortletID, String sName, String sDesc, int nAlign, NamedValue[] nvAdminSettings) throws java.rmi.RemoteException;
    public void updatePortletTemplate(String sLoginToken, int nPortletID, String sName, String sDesc, int nAlign, NamedValue[] nvAdminSettings) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
}
