package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the CollaborationQAAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class CollaborationQAAPISoapBindingStub extends AbstractSoapBindingStub implements ICollaborationQAProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/CollaborationQAAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {};

    public CollaborationQAAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public void removeProjectByName(String name, int fileRemovalMode) throws RemoteException {
        invoke("removeProjectByName", new Object[] {name, fileRemovalMode}, null);
    }

    public void removeProjectByPrefix(String prefix, int fileRemovalMode) throws RemoteException {
        invoke("removeProjectByPrefix", new Object[] {prefix, fileRemovalMode}, null);
    }
}
