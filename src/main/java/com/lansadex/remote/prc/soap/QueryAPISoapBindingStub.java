package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the QueryAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class QueryAPISoapBindingStub extends AbstractSoapBindingStub implements QueryAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/QueryAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public QueryAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public PTObject lookupObjectID(String sLoginToken, String sObjectName) throws RemoteException {
        return (PTObject) invoke("lookupObjectID", new Object[] {sLoginToken, sObjectName}, PTObject.class);
    }

    public String lookupUUID(String sLoginToken, int nObjectID, int nClassID) throws RemoteException {
        return (String) invoke("lookupUUID", new Object[] {sLoginToken, nObjectID, nClassID}, String.class);
    }

    public int[] queryCommunitiesForPortlet(String sLoginToken, int nPortletID) throws RemoteException {
        return (int[]) invoke("queryCommunitiesForPortlet", new Object[] {sLoginToken, nPortletID}, int[].class);
    }

    public EODValue[] queryExtendedObjectData(String sLoginToken, int nObjectID, int nClassID) throws RemoteException {
        return (EODValue[]) invoke("queryExtendedObjectData", new Object[] {sLoginToken, nObjectID, nClassID}, EODValue[].class);
    }

    public QueryResult queryObjectData(String sLoginToken, int nObjectID, int nClassID, int nCommunityID, int nStartIndex, int nCount, int nSortColumn, int nSortOrder, QueryFilter[] aFilters) throws RemoteException {
        return (QueryResult) invoke("queryObjectData", new Object[] {sLoginToken, nObjectID, nClassID, nCommunityID, nStartIndex, nCount, nSortColumn, nSortOrder, aFilters}, QueryResult.class);
    }

    public NamedValue[] readDataSourceSettings(String sLoginToken, int nDataSourceID) throws RemoteException {
        return (NamedValue[]) invoke("readDataSourceSettings", new Object[] {sLoginToken, nDataSourceID}, NamedValue[].class);
    }

    public String getVersionInfo() throws RemoteException {
        return (String) invoke("getVersionInfo", new Object[] {}, String.class);
    }
}
