/*
 * Declares object queries keyed by a session token. They convert between UUID strings and either
 * an XPObjectIdentifier or an int id with a type, list communities for a portlet template as an
 * int array, read extended or filtered object data, and read data-source settings as XPNamedValue
 * pairs.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;

public interface IXPQueryProcedures {
    String GetVersionInfo() throws XPRemoteException;

    XPObjectIdentifier LookupObjectID(String sessionToken, String objectUUID) throws XPRemoteException;

    String LookupUUID(String sessionToken, int objectId, int objectType) throws XPRemoteException;

    int[] QueryCommunitiesForPortlet(String sessionToken, int portletTemplateId) throws XPRemoteException;

    XPEODValue[] QueryExtendedObjectData(String sessionToken, int objectId, int flags) throws XPRemoteException;

    XPQueryResult QueryObjectData(String sessionToken, int objectId, int flags1, int queryFlags, int sortOrder, boolean fetchParentCommunity, int fetchFlags, int includeFlags, XPQueryFilter[] filterList) throws XPRemoteException;

    XPNamedValue[] ReadDataSourceSettings(String sessionToken, int dataSourceId) throws XPRemoteException;
}
