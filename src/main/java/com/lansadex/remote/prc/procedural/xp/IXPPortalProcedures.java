/*
 * Declares one combined set of portal calls. It covers endpoint lookup, gateway links, creating,
 * updating and deleting portlet instances and templates, reading their settings, group membership,
 * login, object data queries, UUID lookups in both directions, and document and web-link
 * submission. Unlike the XPRemoteException-throwing methods of the sibling interfaces, none of
 * these declares a checked exception, so failures can surface only as unchecked exceptions. Tokens
 * here are named loginToken.
 */
package com.lansadex.remote.prc.procedural.xp;

public interface IXPPortalProcedures {
    public String GetEndpoint();

    public String BuildGatewayLink(String loginToken, int objectId, int objectType, int deviceId, String targetTabURL);

    public int CreatePortletInstance(String loginToken, int parentCommunityId, String name, String description, int type, int flags, XPNamedValue[] settings);

    public int CreatePortletTemplate(String loginToken, int parentTemplateId, String name, String description, int type, int flags, XPNamedValue[] settings);

    public void DeletePortlet(String loginToken, int portletInstanceId);

    public void DeletePortletTemplate(String loginToken, int portletTemplateId);

    public void UpdatePortlet(String loginToken, int portletInstanceId, String name, String description, int flags, XPNamedValue[] settings);

    public void UpdatePortletTemplate(String loginToken, int portletTemplateId, String name, String description, int flags, XPNamedValue[] settings);

    public XPNamedValue[] ReadPortletSettings(String loginToken, int portletId);

    public XPNamedValue[] ReadPortletTemplateSettings(String loginToken, int portletTemplateId);

    public int[] GetCurrentUserGroupMembership(String loginToken);

    /**
     * Unlike the other GetVersionInfo methods in this package, this one takes a login token.
     */
    public String GetVersionInfo(String loginToken);

    /**
     * Along with GetEndpoint, one of the two methods here that take no token, so it can be called
     * before any login token exists.
     */
    public String Login(String user, String password);

    public XPEODValue[] QueryExtendedObjectData(String loginToken, int objectId, int ObjectType);

    public XPQueryResult QueryGeneralObjectData(String loginToken, int objectId, int ObjectType, int queryFlags, int sortOrder, boolean attachPropertyList, int fetchFlags, int queryMask, XPQueryFilter[] additionalFilters);

    public XPObjectIdentifier LookupObjectID(String loginToken, String ObjectUUID);

    public String LookupUUID(String loginToken, int objectID, int ObjectType);

    public int SubmitRemoteDocument(String loginToken, int containerFolderId, int documentPropertyChoice, String title, String comment, String privateCommunitySessionURL, String owner, String keywords, String categories);

    public int SubmitWebLink(String loginToken, int containerFolderId, int contentType, String title, String comment, String url, String categories);
}
