package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity;

import java.rmi.Remote;
import java.rmi.RemoteException;

// Stub interface
public interface ICollaborationSecurityProcedures extends Remote {

    /**
     * Determines whether a particular action is allowed on specified discussion
     * for current session user
     * 
     * @param sessionId Current session id. Never null
     * @param discussionId User Discussion id. Never null
     * @param actionId Action for which security check is performed. Never null
     * @return returns true if the action is allowed on the specified discussion
     *         for current user
     */
    public boolean isDiscussionActionAllowed(
            java.lang.String sessionId,
            int discussionId,
            int actionId)
            throws RemoteException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.UndeclaredBackEndException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.TransportException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.AuthorizationException;

    /**
     * Determines whether a particular action is allowed on specified document
     * for current session user
     * 
     * @param sessionId Current session id. Never null
     * @param documentId User Document id. Never null
     * @param actionId Action id for which security check is performed. Never
     *            null
     * @return returns true if the action is allowed on the specified document
     *         for current user
     */
    public boolean isDocumentActionAllowed(
            java.lang.String sessionId,
            int documentId,
            int actionId)
            throws RemoteException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.UndeclaredBackEndException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.TransportException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.AuthorizationException;

    /**
     * Determines whether a particular action is allowed on specified document
     * folder for current session user
     * 
     * @param sessionId Current session id. Never null
     * @param documentFolderId User Document Folder id. Never null
     * @param actionId Action id for which security check is performed. Never
     *            null
     * @return returns true if the action is allowed on the specified document
     *         folder for current user
     */
    public boolean isDocumentFolderActionAllowed(
            java.lang.String sessionId,
            int documentFolderId,
            int actionId)
            throws RemoteException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.UndeclaredBackEndException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.TransportException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.AuthorizationException;

    /**
     * Determines whether a particular action is allowed on specified project for
     * current session user
     * 
     * @param sessionId Current session id. Never null
     * @param projectId Project id. Never null
     * @param actionId Action id for which security check is performed. Never
     *            null
     * @return returns true if the action is allowed on the specified project for
     *         current user
     */
    public boolean isProjectActionAllowed(
            java.lang.String sessionId,
            int projectId,
            int actionId)
            throws RemoteException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.UndeclaredBackEndException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.TransportException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.AuthorizationException;

    /**
     * Determines whether a particular action is allowed on specified task list
     * for current session user
     * 
     * @param sessionId Current session id. Never null
     * @param taskListId Task List id. Never null
     * @param actionId Action id for which security check is performed. Never
     *            null
     * @return returns true if the action is allowed on the specified task list
     *         for current user
     */
    public boolean isTaskListActionAllowed(
            java.lang.String sessionId,
            int taskListId,
            int actionId)
            throws RemoteException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.UndeclaredBackEndException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.TransportException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.AuthorizationException;

    /**
     * Creates a new Role
     * 
     * @param sessionId Current session id. Never null
     * @param role Collaboration compatible Role representation. Never null
     * @return returns storedRole
     */
    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role storeRole(
            java.lang.String sessionId,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role role)
            throws RemoteException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.UndeclaredBackEndException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.TransportException,
            java.lang.NullPointerException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.AuthorizationException;

    /**
     * Retrieves a Role
     * 
     * @param sessionId Current session id. Never null
     * @param communityId Community id that this role represents. Never null
     * @param roleId Collaboration compatible Role id. Never null
     * @return returns retrieved Role
     */
    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role getRole(
            java.lang.String sessionId,
            int communityId,
            int roleId)
            throws RemoteException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.UndeclaredBackEndException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.TransportException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.AuthorizationException;

    /**
     * Get Role members
     * 
     * @param sessionId Current session id. Never null
     * @param role Collaboration compatible Role representation. Never null
     * @param memberType Member type one of MEMBER_TYPE_USER,
     *            MEMBER_TYPE_COMMUNITY, MEMBER_TYPE_GROUP. Never null
     * @return returns get collection of member ids
     */
    public int[] getMembers(
            java.lang.String sessionId,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role role,
            int memberType)
            throws RemoteException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.UndeclaredBackEndException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.TransportException,
            java.lang.NullPointerException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.CollaborationException,
            com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.AuthorizationException;
}
