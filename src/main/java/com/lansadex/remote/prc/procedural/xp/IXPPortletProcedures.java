/*
 * Declares portlet and community-settings operations keyed by a session token. They cover adding a
 * portlet to a page, building a gateway link, creating, updating and deleting portlets and portlet
 * templates, and reading or writing settings as XPNamedValue arrays. Each method declares
 * XPRemoteException.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPPortletProcedures {
    void AddPortletToPage(String sessionToken, int communityId, int portletId, int portletGroupId) throws XPRemoteException;

    String BuildGatewayLink(String sessionToken, int communityId, int deviceId, int tabId, String relativeContext) throws XPRemoteException;

    /**
     * Settings go in as the same XPNamedValue array type that ReadPortletSettings returns; the
     * call returns an int.
     */
    int CreatePortlet(String sessionToken, int communityId, String name, String description, int entryPointId, int portletIntegrationFlag, XPNamedValue[] valuelist) throws XPRemoteException;

    int CreatePortletTemplate(String sessionToken, int communitytemplateId, String name, String description, int entryPointId, int portletIntegrationFlag, XPNamedValue[] valuelist) throws XPRemoteException;

    void DeletePortlet(String sessionToken, int portletId) throws XPRemoteException;

    void DeletePortletTemplate(String sessionToken, int portletTemplateId) throws XPRemoteException;

    String GetVersionInfo() throws XPRemoteException;

    XPNamedValue[] ReadPortletSettings(String sessionToken, int portletId) throws XPRemoteException;

    XPNamedValue[] ReadPortletTemplateSettings(String sessionToken, int communityTemplateId) throws XPRemoteException;

    void UpdatePortlet(String sessionToken, int PortletId, String name, String description, int portletIntegrationFlag, XPNamedValue[] valuelist) throws XPRemoteException;

    void UpdatePortletTemplate(String sessionToken, int portletTemplateId, String name, String description, int portletIntegrationFlag, XPNamedValue[] valuelist) throws XPRemoteException;

    /**
     * ReadCommunitySettings takes the same communityIntegrationFlag parameter as this write call.
     */
    void UpdateCommunitySettings(String sessionToken, int communityId, int communityIntegrationFlag, XPNamedValue[] valuelist) throws XPRemoteException;

    XPNamedValue[] ReadCommunitySettings(String sessionToken, int communityId, int communityIntegrationFlag) throws XPRemoteException;
}
