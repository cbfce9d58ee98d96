/*
 * The entry point of a portal connection. It hands out a manager for portlets, templates, users,
 * groups, documents, folders, jobs, communities and MyPages, plus the search, collaboration and
 * content factories, and reports the endpoint URI and login token. getObjectManager picks a
 * manager by ObjectClass, and only getAPIVersion declares portal or remote exceptions.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.collaboration.ICollaborationFactory;
import com.lansadex.remote.prc.content.IContentFactory;
import com.lansadex.remote.prc.search.ISearchFactory;

import java.rmi.RemoteException;

public interface IRemoteSession {
    IPortletManager getPortletManager();

    IPortletTemplateManager getPortletTemplateManager();

    IUserManager getUserManager();

    IUserGroupManager getUserGroupManager();

    IObjectManager getObjectManager(ObjectClass objectClass);

    IDocumentManager getDocumentManager();

    IDocumentFolderManager getDocumentFolderManager();

    IJobManager getJobManager();

    ICommunityManager getCommunityManager();

    IMyPagesManager getMyPagesManager();

    ISearchFactory getSearchFactory();

    ICollaborationFactory getCollaborationFactory();

    IContentFactory getContentFactory();

    String getEndpointURI();

    String getLoginToken();

    String getAPIVersion() throws PortalException, RemoteException;
}
