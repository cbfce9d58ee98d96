/*
 * Declares the same query operations as QueryAPI, with identical signatures, as a separate
 * java.rmi.Remote interface. Nothing in the shown code connects the two, so a change to one
 * signature does not carry over to the other.
 */
package com.lansadex.remote.prc.soap;

/**
 * This is the wsdl formatted Java interface to access the lansadex 
 * built in query api
 *
 */
public interface QueryAPI_PortType extends java.rmi.Remote {
    public PTObject lookupObjectID(String sLoginToken, String sObjectName) throws java.rmi.RemoteException;
    public String lookupUUID(String sLoginToken, int nObjectID, int nClassID) throws java.rmi.RemoteException;
    public int[] queryCommunitiesForPortlet(String sLoginToken, int nPortletID) throws java.rmi.RemoteException;
    public EODValue[] queryExtendedObjectData(String sLoginToken, int nObjectID, int nClassID) throws java.rmi.RemoteException;
    public QueryResult queryObjectData(String sLoginToken, int nObjectID, int nClassID, int nCommunityID, int nStartIndex, int nCount, int nSortColumn, int nSortOrder, QueryFilter[] aFilters) throws java.rmi.RemoteException;
    public NamedValue[] readDataSourceSettings(String sLoginToken, int nDataSourceID) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
}
