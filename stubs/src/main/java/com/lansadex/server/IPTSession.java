package com.lansadex.server;

import com.lansadex.openkernel.http.IOKHttpSession;

/**
 * Stand-in for the portal server's session API (the portal server is not available here): one
 * user's connection to the portal and its object managers. Implemented by PortalObjectsFactory's
 * sessions over the stand-in portal database.
 */
public interface IPTSession
{
	/** @return the version of the portal server */
	public String GetVersion();

	/** @return the user's ID */
	public int GetUserID();

	/** @return the user's login name */
	public String GetUserName();

	/** @return whether the session is a guest's */
	public boolean IsGuest();

	/** @return the HTTP session in which the portal makes requests for this user */
	public IOKHttpSession GetHttpUserSession();

	public IPTAdminCatalog GetAdminCatalog();

	public IPTObjectManager GetAuthSources();

	public IPTObjectManager GetCommunities();

	public IPTObjectManager GetCommunityTemplates();

	public IPTObjectManager GetCrawlers();

	public IPTObjectManager GetDataSources();

	public IPTObjectManager GetDocumentTypes();

	public IPTObjectManager GetExpressions();

	public IPTObjectManager GetExternalOperations();

	public IPTObjectManager GetFederatedPortals();

	public IPTObjectManager GetFilters();

	public IPTObjectManager GetGadgetBundles();

	public IPTObjectManager GetGadgetContentServers();

	public IPTObjectManager GetGuestLogins();

	public IPTObjectManager GetInvitations();

	public IPTObjectManager GetPages();

	public IPTObjectManager GetPageTemplates();

	public IPTObjectManager GetProfilePages();

	public IPTObjectManager GetProfileSections();

	public IPTObjectManager GetProfileSources();

	public IPTObjectManager GetProperties();

	public IPTObjectManager GetSavedSearches();

	public IPTObjectManager GetSiteMapFolders();

	public IPTObjectManager GetSubPortals();

	public IPTObjectManager GetUserGroups();

	public IPTObjectManager GetWebServices();
}
