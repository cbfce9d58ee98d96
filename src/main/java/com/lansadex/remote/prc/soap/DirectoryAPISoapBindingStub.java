package com.lansadex.remote.prc.soap;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the DirectoryAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class DirectoryAPISoapBindingStub extends AbstractSoapBindingStub implements DirectoryAPI {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/DirectoryAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {AccessListEntry.class, AccessListEntryChange.class, EODValue.class, GroupMembershipChange.class, NamedValue.class, PTObject.class, PropertyValue.class, QueryFilter.class, QueryResult.class};

    public DirectoryAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public void setRefreshRate(String loginToken, int folderID, int refreshPeriodDays, int refreshPeriodHours, boolean isEnabled) throws RemoteException {
        invoke("setRefreshRate", new Object[] {loginToken, folderID, refreshPeriodDays, refreshPeriodHours, isEnabled}, null);
    }

    public void setBrokenLinkDeletionTime(String loginToken, int folderID, int days, int hours) throws RemoteException {
        invoke("setBrokenLinkDeletionTime", new Object[] {loginToken, folderID, days, hours}, null);
    }

    public void setExpirationDate(String loginToken, int documentID, Object expirationDate) throws RemoteException {
        invoke("setExpirationDate", new Object[] {loginToken, documentID, expirationDate}, null);
    }

    public com.lansadex.remote.prc.soap.AccessListEntry[] queryACL(String loginToken, int objectID, int kind) throws RemoteException {
        return (com.lansadex.remote.prc.soap.AccessListEntry[]) invoke("queryACL", new Object[] {loginToken, objectID, kind}, com.lansadex.remote.prc.soap.AccessListEntry[].class);
    }

    public void updateACL(String loginToken, int objectID, int kind, com.lansadex.remote.prc.soap.AccessListEntryChange[] ACLChanges) throws RemoteException {
        invoke("updateACL", new Object[] {loginToken, objectID, kind, ACLChanges}, null);
    }

    public com.lansadex.remote.prc.soap.PropertyValue[] queryDocumentProperties(String loginToken, int documentID) throws RemoteException {
        return (com.lansadex.remote.prc.soap.PropertyValue[]) invoke("queryDocumentProperties", new Object[] {loginToken, documentID}, com.lansadex.remote.prc.soap.PropertyValue[].class);
    }

    public void deleteDocuments(String loginToken, int[] documentIDs) throws RemoteException {
        invoke("deleteDocuments", new Object[] {loginToken, documentIDs}, null);
    }

    public void updateDocument(String loginToken, int documentID, com.lansadex.remote.prc.soap.PropertyValue[] propertyValues) throws RemoteException {
        invoke("updateDocument", new Object[] {loginToken, documentID, propertyValues}, null);
    }

    public void updateDocumentRefresh(String loginToken, int documentID, com.lansadex.remote.prc.soap.PropertyValue[] propertyValues, boolean forceRefresh) throws RemoteException {
        invoke("updateDocumentRefresh", new Object[] {loginToken, documentID, propertyValues, forceRefresh}, null);
    }

    public com.lansadex.remote.prc.soap.QueryResult queryForDocuments(String loginToken, int folderID, int firstRow, int rowCount, int sortOnColumn, int sortOrder, com.lansadex.remote.prc.soap.QueryFilter[] filters) throws RemoteException {
        return (com.lansadex.remote.prc.soap.QueryResult) invoke("queryForDocuments", new Object[] {loginToken, folderID, firstRow, rowCount, sortOnColumn, sortOrder, filters}, com.lansadex.remote.prc.soap.QueryResult.class);
    }

    public void addCardToFolders(String loginToken, int cardID, int[] folderIDs) throws RemoteException {
        invoke("addCardToFolders", new Object[] {loginToken, cardID, folderIDs}, null);
    }

    public com.lansadex.remote.prc.soap.QueryResult queryDocumentPaths(String loginToken, int documentID) throws RemoteException {
        return (com.lansadex.remote.prc.soap.QueryResult) invoke("queryDocumentPaths", new Object[] {loginToken, documentID}, com.lansadex.remote.prc.soap.QueryResult.class);
    }

    public void setLinkRefreshInfo(String loginToken, int linkID, java.util.Calendar validFrom, java.util.Calendar validTo, int isEnabled, int refreshPeriodDays, int refreshPeriodHours, int rehashInterval, int rehashDuration) throws RemoteException {
        invoke("setLinkRefreshInfo", new Object[] {loginToken, linkID, validFrom, validTo, isEnabled, refreshPeriodDays, refreshPeriodHours, rehashInterval, rehashDuration}, null);
    }

    public int submitRemoteDocument(String loginToken, int folderID, int documentKind, String name, String description, String url, String contentType, String language, String classID) throws RemoteException {
        return ((Integer) invoke("submitRemoteDocument", new Object[] {loginToken, folderID, documentKind, name, description, url, contentType, language, classID}, int.class)).intValue();
    }

    public int submitWebLink(String loginToken, int folderID, int documentKind, String name, String description, String url, String classID) throws RemoteException {
        return ((Integer) invoke("submitWebLink", new Object[] {loginToken, folderID, documentKind, name, description, url, classID}, int.class)).intValue();
    }

    public int submitRemoteDocumentMerge(String loginToken, int folderID, int[] replacedIDs, String name, String description, String url, String contentType, String language, String classID, boolean isPrimaryContent) throws RemoteException {
        return ((Integer) invoke("submitRemoteDocumentMerge", new Object[] {loginToken, folderID, replacedIDs, name, description, url, contentType, language, classID, isPrimaryContent}, int.class)).intValue();
    }

    public int submitWebLinkMerge(String loginToken, int folderID, int[] replacedIDs, String name, String description, String url, String classID, boolean isPrimaryContent) throws RemoteException {
        return ((Integer) invoke("submitWebLinkMerge", new Object[] {loginToken, folderID, replacedIDs, name, description, url, classID, isPrimaryContent}, int.class)).intValue();
    }

    public String getVersionInfo() throws RemoteException {
        return (String) invoke("getVersionInfo", new Object[] {}, String.class);
    }
}
