/*
 * Acts as the entry point of a remote session. It hands out one manager or factory per area:
 * portlets, templates, users, groups, documents, folders, jobs, communities, my pages, migration,
 * search, collaboration and content. It also exposes the endpoint URI and login token that
 * identify the session. getObjectManager picks a manager by XPObjectClass and declares
 * XPIllegalArgumentException. Only getAPIVersion declares XPRemoteException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.collaboration.IXPCollaborationFactory;
import com.lansadex.remote.prc.content.IXPContentFactory;
import com.lansadex.remote.prc.migration.IXPMigrationManager;
import com.lansadex.remote.prc.search.xp.IXPSearchFactory;

public interface IXPRemoteSession {

	public IXPMigrationManager getMigrationManager();

	public IXPPortletManager getPortletManager();

	public IXPPortletTemplateManager getPortletTemplateManager();

	public IXPUserManager getUserManager();

	public IXPUserGroupManager getUserGroupManager();

	public IXPObjectManager getObjectManager(XPObjectClass objectClass) throws XPIllegalArgumentException;

	public IXPDocumentManager getDocumentManager();

	public IXPDocumentFolderManager getDocumentFolderManager();

	public IXPJobManager getJobManager();

	public IXPCommunityManager getCommunityManager();

	public IXPMyPagesManager getMyPagesManager();

	public IXPSearchFactory getSearchFactory();

	public IXPCollaborationFactory getCollaborationFactory();

	public IXPContentFactory getContentFactory();

	public String getEndpointURI();

	public String getLoginToken();

    public String getAPIVersion() throws XPRemoteException;
}
