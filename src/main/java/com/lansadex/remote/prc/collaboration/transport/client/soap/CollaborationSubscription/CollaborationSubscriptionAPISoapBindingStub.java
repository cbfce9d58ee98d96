package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the CollaborationSubscriptionAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class CollaborationSubscriptionAPISoapBindingStub extends AbstractSoapBindingStub implements ICollaborationSubscriptionProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/CollaborationSubscriptionAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {};

    public CollaborationSubscriptionAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public int[] getSubscribedUserIDs(String loginToken, int classID, int objectID, int projectID) throws RemoteException {
        return (int[]) invoke("getSubscribedUserIDs", new Object[] {loginToken, classID, objectID, projectID}, int[].class);
    }

    public void subscribeUsers(String loginToken, int classID, int objectID, int projectID, int[] userIDs) throws RemoteException {
        invoke("subscribeUsers", new Object[] {loginToken, classID, objectID, projectID, userIDs}, null);
    }

    public void subscribeUsersToProject(String loginToken, int projectID, int[] userIDs, boolean notifyForAllCreation) throws RemoteException {
        invoke("subscribeUsersToProject", new Object[] {loginToken, projectID, userIDs, notifyForAllCreation}, null);
    }

    public void unsubscribeUsers(String loginToken, int classID, int objectID, int projectID, int[] userIDs) throws RemoteException {
        invoke("unsubscribeUsers", new Object[] {loginToken, classID, objectID, projectID, userIDs}, null);
    }
}
