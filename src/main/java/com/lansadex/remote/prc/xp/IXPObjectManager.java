/*
 * Generic object queries: queryObjects comes in five overloads, from no arguments up to class,
 * folder, row limit, ordering, property list and filters. Single-object, extended-data, UUID,
 * community and ACL methods sit alongside it. Every method declares XPMalformedURLException and
 * XPRemoteException.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;

public interface IXPObjectManager
{
    /**
     * Fullest overload; the shorter ones drop trailing arguments in steps, first the property list
     * and filters, then the ordering, then the folder and row limit, then the class.
     */
    IXPObjectQuery queryObjects(int nClassID, int nFolderID, int nMaxRows, 
        XPObjectProperty orderProperty, boolean bAscendingOrder, XPObjectProperty[] propertyList, 
        XPQueryFilter[] filterList) throws XPMalformedURLException, XPRemoteException;
    IXPObjectQuery queryObjects(int nClassID, int nFolderID, int nMaxRows, 
        XPObjectProperty orderProperty, boolean bAscendingOrder)
            throws XPMalformedURLException, XPRemoteException;
    IXPObjectQuery queryObjects(int nClassID, int nFolderID, int nMaxRows)
            throws XPMalformedURLException, XPRemoteException;
    IXPObjectQuery queryObjects(int nClassID)
            throws XPMalformedURLException, XPRemoteException;
    IXPObjectQuery queryObjects()
            throws XPMalformedURLException, XPRemoteException;
    IXPObjectQueryRow querySingleObject(int nObjectID)
        throws XPMalformedURLException, XPRemoteException;
    IXPExtendedData queryExtendedData(int nObjectID)
        throws XPMalformedURLException, XPRemoteException;
    /**
     * lookupUUID and lookupObjectID below map in opposite directions between an int object ID and
     * a UUID string.
     */
    String lookupUUID(int nObjectID)
        throws XPMalformedURLException, XPRemoteException;
    int[] queryCommunitiesForPortlet(int nPageletID) 
        throws XPMalformedURLException, XPRemoteException;
    int lookupObjectID(String sUUIDString)
        throws XPMalformedURLException, XPRemoteException;
    IXPACL queryACL(int uuid) throws XPMalformedURLException, XPRemoteException, 
        XPIllegalArgumentException;
    /**
     * Declares XPACLEntryReadOnlyException but, unlike IXPDocumentManager.updateACL, not
     * XPNullPointerException.
     */
    void updateACL(int uuid, IXPACL acl) throws XPMalformedURLException, 
        XPRemoteException, XPACLEntryReadOnlyException, 
        XPIllegalArgumentException;
}
