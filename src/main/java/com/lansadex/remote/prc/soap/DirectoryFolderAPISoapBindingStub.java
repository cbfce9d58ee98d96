package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the DirectoryFolderAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class DirectoryFolderAPISoapBindingStub extends AbstractSoapBindingStub implements DirectoryFolderAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/DirectoryFolderAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public DirectoryFolderAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public com.lansadex.remote.prc.soap.QueryResult queryRootFolder(String loginToken) throws RemoteException {
        return (com.lansadex.remote.prc.soap.QueryResult) invoke("queryRootFolder", new Object[] {loginToken}, com.lansadex.remote.prc.soap.QueryResult.class);
    }

    public com.lansadex.remote.prc.soap.QueryResult queryFolder(String loginToken, int folderID) throws RemoteException {
        return (com.lansadex.remote.prc.soap.QueryResult) invoke("queryFolder", new Object[] {loginToken, folderID}, com.lansadex.remote.prc.soap.QueryResult.class);
    }

    public com.lansadex.remote.prc.soap.QueryResult queryFolderByPath(String loginToken, String path) throws RemoteException {
        return (com.lansadex.remote.prc.soap.QueryResult) invoke("queryFolderByPath", new Object[] {loginToken, path}, com.lansadex.remote.prc.soap.QueryResult.class);
    }

    public com.lansadex.remote.prc.soap.QueryResult querySubFolders(String loginToken, int folderID, int firstRow, int rowCount, int sortOnColumn, com.lansadex.remote.prc.soap.QueryFilter[] filters) throws RemoteException {
        return (com.lansadex.remote.prc.soap.QueryResult) invoke("querySubFolders", new Object[] {loginToken, folderID, firstRow, rowCount, sortOnColumn, filters}, com.lansadex.remote.prc.soap.QueryResult.class);
    }

    public String getVersionInfo() throws RemoteException {
        return (String) invoke("getVersionInfo", new Object[] {}, String.class);
    }
}
