package com.lansadex.remote.prc.search.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the SearchAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class SearchAPISoapBindingStub extends AbstractSoapBindingStub implements SearchAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/SearchAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {Clause.class, Field.class, FieldWithValue.class, FilterStatement.class, PortalSearchRequest.class, ResultItem.class, SearchResults.class, ClauseItem.class};

    public SearchAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public SearchResults portalSearch(String sSessionID, PortalSearchRequest request) throws RemoteException {
        return (SearchResults) invoke("portalSearch", new Object[] {sSessionID, request}, SearchResults.class);
    }
}
