package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the CollaborationProjectAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class CollaborationProjectAPISoapBindingStub extends AbstractSoapBindingStub implements ICollaborationProjectProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/CollaborationProjectAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {Filter.class, Project.class, ProjectFilter.class, QueryOrder.class};

    public CollaborationProjectAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public void copyProjectContent(String loginToken, int sourceProjectId, int contentTypeId, int DestinationProjectId, String destinationFolderName, long id, String userId) throws RemoteException {
        invoke("copyProjectContent", new Object[] {loginToken, sourceProjectId, contentTypeId, DestinationProjectId, destinationFolderName, id, userId}, null);
    }

    public Project copyProjectMetaData(String loginToken, int sourceProjectId, int destinationProjectId) throws RemoteException {
        return (Project) invoke("copyProjectMetaData", new Object[] {loginToken, sourceProjectId, destinationProjectId}, Project.class);
    }

    public Project getProject(String loginToken, int projectId) throws RemoteException {
        return (Project) invoke("getProject", new Object[] {loginToken, projectId}, Project.class);
    }

    public Project[] queryProjects(String loginToken, ProjectFilter projectFilter) throws RemoteException {
        return (Project[]) invoke("queryProjects", new Object[] {loginToken, projectFilter}, Project[].class);
    }

    public void removeProject(String loginToken, int projectID) throws RemoteException {
        invoke("removeProject", new Object[] {loginToken, projectID}, null);
    }

    public Project storeProject(String loginToken, Project toStoreContentProject) throws RemoteException {
        return (Project) invoke("storeProject", new Object[] {loginToken, toStoreContentProject}, Project.class);
    }
}
