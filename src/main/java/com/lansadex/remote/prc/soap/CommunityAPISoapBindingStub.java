package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the CommunityAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class CommunityAPISoapBindingStub extends AbstractSoapBindingStub implements CommunityAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/CommunityAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public CommunityAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public com.lansadex.remote.prc.soap.QueryResult queryCommunityPages(String loginToken, int CommunityID) throws RemoteException {
        return (com.lansadex.remote.prc.soap.QueryResult) invoke("queryCommunityPages", new Object[] {loginToken, CommunityID}, com.lansadex.remote.prc.soap.QueryResult.class);
    }

    public String getVersionInfo() throws RemoteException {
        return (String) invoke("getVersionInfo", new Object[] {}, String.class);
    }
}
