package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the MyPagesAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class MyPagesAPISoapBindingStub extends AbstractSoapBindingStub implements MyPagesAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/MyPagesAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public MyPagesAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public com.lansadex.remote.prc.soap.QueryResult queryMyPages(java.lang.String loginToken, int userID) throws RemoteException {
        return (com.lansadex.remote.prc.soap.QueryResult) invoke("queryMyPages", new Object[] {loginToken, userID}, com.lansadex.remote.prc.soap.QueryResult.class);
    }

    public java.lang.String getVersionInfo() throws RemoteException {
        return (java.lang.String) invoke("getVersionInfo", new Object[] {}, java.lang.String.class);
    }
}
