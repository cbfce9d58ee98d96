package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the QueryInterfaceAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class QueryInterfaceAPISoapBindingStub extends AbstractSoapBindingStub implements QueryInterfaceAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/QueryInterfaceAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public QueryInterfaceAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public String queryInterface(String sLoginToken) throws RemoteException {
        return (String) invoke("queryInterface", new Object[] {sLoginToken}, String.class);
    }

    public String queryInterfaceUUID(String sLoginToken, String sDataSourceUUID, String sInterfaceClassUUID) throws RemoteException {
        return (String) invoke("queryInterfaceUUID", new Object[] {sLoginToken, sDataSourceUUID, sInterfaceClassUUID}, String.class);
    }

    public String getVersionInfo() throws RemoteException {
        return (String) invoke("getVersionInfo", new Object[] {}, String.class);
    }
}
