package com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the PortalMigrationAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class PortalMigrationAPISoapBindingStub extends AbstractSoapBindingStub implements IPortalMigrationProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/PortalMigrationAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {BinaryContainer.class};

    public PortalMigrationAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public void importPackage(java.lang.String loginToken, BinaryContainer data, boolean overwriteObjects, boolean overwriteServers, boolean importACLs) throws RemoteException {
        invoke("importPackage", new Object[] {loginToken, data, overwriteObjects, overwriteServers, importACLs}, null);
    }
}
