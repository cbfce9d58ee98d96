/*
 * Each operation except getVersionInfo takes a login token first. Results come back as PTObject,
 * EODValue, QueryResult, NamedValue or int arrays.
 */
package com.lansadex.remote.prc.soap;

/**
 * This is the wsdl formatted Java interface to access the lansadex 
 * built in query api
 *
 */
public interface QueryAPI extends java.rmi.Remote {
    public PTObject lookupObjectID(String sLoginToken, String sObjectName) throws java.rmi.RemoteException;
    public String lookupUUID(String sLoginToken, int nObjectID, int nClassID) throws java.rmi.RemoteException;
    public int[] queryCommunitiesForPortlet(String sLoginToken, int nPortletID) throws java.rmi.RemoteException;
    public EODValue[] queryExtendedObjectData(String sLoginToken, int nObjectID, int nClassID) throws java.rmi.RemoteException;
    /**
     * The start index, count, sort column, sort order and filter array are all sent to the remote
     * call together.
     */
    public QueryResult queryObjectData(String sLoginToken, int nObjectID, int nClassID, int nCommunityID, int nStartIndex, int nCount, int nSortColumn, int nSortOrder, QueryFilter[] aFilters) throws java.rmi.RemoteException;
    public NamedValue[] readDataSourceSettings(String sLoginToken, int nDataSourceID) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
}
