package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the CollaborationSecurityAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class CollaborationSecurityAPISoapBindingStub extends AbstractSoapBindingStub implements ICollaborationSecurityProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/CollaborationSecurityAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {Role.class};

    public CollaborationSecurityAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public boolean isDiscussionActionAllowed(java.lang.String sessionId, int discussionId, int actionId) throws RemoteException {
        return ((Boolean) invoke("isDiscussionActionAllowed", new Object[] {sessionId, discussionId, actionId}, boolean.class)).booleanValue();
    }

    public boolean isDocumentActionAllowed(java.lang.String sessionId, int documentId, int actionId) throws RemoteException {
        return ((Boolean) invoke("isDocumentActionAllowed", new Object[] {sessionId, documentId, actionId}, boolean.class)).booleanValue();
    }

    public boolean isDocumentFolderActionAllowed(java.lang.String sessionId, int documentFolderId, int actionId) throws RemoteException {
        return ((Boolean) invoke("isDocumentFolderActionAllowed", new Object[] {sessionId, documentFolderId, actionId}, boolean.class)).booleanValue();
    }

    public boolean isProjectActionAllowed(java.lang.String sessionId, int projectId, int actionId) throws RemoteException {
        return ((Boolean) invoke("isProjectActionAllowed", new Object[] {sessionId, projectId, actionId}, boolean.class)).booleanValue();
    }

    public boolean isTaskListActionAllowed(java.lang.String sessionId, int taskListId, int actionId) throws RemoteException {
        return ((Boolean) invoke("isTaskListActionAllowed", new Object[] {sessionId, taskListId, actionId}, boolean.class)).booleanValue();
    }

    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role storeRole(java.lang.String sessionId, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role role) throws RemoteException {
        return (com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role) invoke("storeRole", new Object[] {sessionId, role}, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role.class);
    }

    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role getRole(java.lang.String sessionId, int communityId, int roleId) throws RemoteException {
        return (com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role) invoke("getRole", new Object[] {sessionId, communityId, roleId}, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role.class);
    }

    public int[] getMembers(java.lang.String sessionId, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role role, int memberType) throws RemoteException {
        return (int[]) invoke("getMembers", new Object[] {sessionId, role, memberType}, int[].class);
    }
}
