/*
 * Carries ACLs between the portal's directory procedures and XPACL objects, always passing the
 * session's login token. QueryACL fetches raw entries for an object, converts each, wraps them in
 * an XPACL and binds it to that object ID and class code. UpdateACL accepts such an ACL back and
 * checks it is bound to the same object. It turns put entries into add-or-replace changes and
 * removed entries into remove changes, and sends them in one call. It then re-reads the entries
 * and repopulates the ACL from the server's answer. QueryACL must come first, because only an ACL
 * bound by setRestrictions passes the check.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.XPAccessListEntry;
import com.lansadex.remote.prc.procedural.xp.XPAccessListEntryChange;

// Reads and writes ACLs through the directory procedures, converting
// between XPACLEntry and the lower level entries:
// XPAccessListEntry
// XPAccessListEntryChange
public class XPACLPersistence
{

    /**
     * The session supplies both the directory procedures object and the login token for every
     * call.
     */
    public XPACLPersistence(XPRemoteSession session)
    {
        this.session = session;
    }

    /**
     * Argument checks come first, so a null class or ACL, or an invalid ID, fails before any
     * portal call.
     */
    public void UpdateACL(int objectID, XPObjectClass clazz, IXPACL acl)
            throws XPMalformedURLException, XPRemoteException,
            XPACLEntryReadOnlyException, XPIllegalArgumentException
    {
        if (clazz == null)
        {
            throw new XPIllegalArgumentException(
                    "Object class to apply ACL to cannot be null");
        }
        if (acl == null)
        {
            throw new XPIllegalArgumentException(
                    "ACL cannot be null - cannot set a null ACL");
        }
        if (!clazz.isValidID(objectID))
        {
            throw new XPIllegalArgumentException("Invalid objectID");
        }
        // The cast throws ClassCastException for any IXPACL that is not an XPACL.
        XPACL aclInstance = (XPACL) acl;
        // Example: an ACL queried for object 12 and passed here with objectID 13 fails with
        // XPPortalException, and nothing is sent.
        if (!aclInstance.allowsRestrictions(objectID, clazz.toInteger()))
        {
            throw new XPPortalException(
                    "Cannot apply ACL to a difference object from that "
                            + "with which it was retrieved");
        }
        // Adds are collected before removes, so the change array lists all puts first.
        XPArrayList changes = new XPArrayList();
        IXPEnumerator entries = aclInstance.getPutEntries();
        while (entries.MoveNext())
        {
            IXPACLEntry entry = (IXPACLEntry) entries.GetCurrent();
            // operation 0: add or replace the entry
            XPAccessListEntryChange change = new XPAccessListEntryChange(entry
                    .getPrincipalID(), entry.getPrincipalObjectClass()
                    .toInteger(), entry.getAccessLevel().toInteger(),
                    0);
            changes.Add(change);
        }
        // Removed entries are sent with the principal, class and access level they last held.
        entries = aclInstance.getRemovedEntries();
        while (entries.MoveNext())
        {
            IXPACLEntry entry = (IXPACLEntry) entries.GetCurrent();
            // operation 1: remove the entry
            XPAccessListEntryChange change = new XPAccessListEntryChange(entry
                    .getPrincipalID(), entry.getPrincipalObjectClass()
                    .toInteger(), entry.getAccessLevel().toInteger(),
                    1);
            changes.Add(change);
        }
        XPAccessListEntryChange[] changesArr = new XPAccessListEntryChange[changes
                .GetSize()];
        changes.ToArray(changesArr);
        // Every change goes out in a single call, even when the list is empty.
        session.getDirectoryProcedures().UpdateACL(session.getLoginToken(),
                clazz.toInteger(), objectID, changesArr);
        // Re-reading gives the ACL the portal's actual entries. Through repopulate it also gets a
        // new snapshot map, so the put and removed sets just sent are discarded.
        XPACLEntry[] newEntries = QueryEntries(objectID, clazz);
        aclInstance.repopulate(newEntries);
    }

    /**
     * Shared by QueryACL and UpdateACL. The result keeps the portal's order and length, and a
     * single bad entry fails the whole query.
     */
    XPACLEntry[] QueryEntries(int objectID, XPObjectClass clazz)
            throws XPMalformedURLException, XPRemoteException
    {
        if (clazz == null)
        {
            throw new XPIllegalArgumentException(
                    "Object class to query ACL for cannot be null");
        }
        if (!clazz.isValidID(objectID))
        {
            throw new XPIllegalArgumentException("Invalid objectID");
        }
        XPAccessListEntry[] fromEntries = session.getDirectoryProcedures().QueryACL(
                session.getLoginToken(), clazz.toInteger(), objectID);
        XPACLEntry[] toEntries = new XPACLEntry[fromEntries.length];
        try
        {
            for (int i = 0; i < fromEntries.length; i++)
            {
                // convert one at a time
                int principalID = fromEntries[i].getObjectID();
                XPObjectClass objectClass = XPObjectClass
                        .parse(fromEntries[i].getClassID());
                // Only the value 1 marks an entry read-only; any other value does not.
                boolean isReadOnly = fromEntries[i].getReadOnly() == 1;
                XPAccessLevel accessLevel = XPAccessLevel
                        .parse(fromEntries[i].getAccessLevel());
                toEntries[i] = new XPACLEntry(principalID, objectClass,
                        accessLevel, isReadOnly);
            }
        }
        catch (XPIllegalArgumentException iae)
        {
            // The values came from the portal, not the caller. So an XPIllegalArgumentException
            // from parsing or from the XPACLEntry constructor is rethrown as an invalid-response
            // error.
            throw new XPInvalidPortalResponseException(
                    "Portal returned an Invalid Value: " + iae.GetMessage());
        }
        return toEntries;
    }

    public IXPACL QueryACL(int objectID, XPObjectClass clazz)
            throws XPMalformedURLException, XPRemoteException
    {
        // QueryEntries rejects a null class before clazz.toInteger is reached below.
        XPACLEntry[] newEntries = QueryEntries(objectID, clazz);
        XPACL rv = new XPACL(newEntries);
        // Binding the ACL to this object and class code is what lets UpdateACL accept it later and
        // refuse it for any other object.
        rv.setRestrictions(objectID, clazz.toInteger());
        return rv;
    }

    ///////////////////////////
    // Private Implementation///
    ///////////////////////////

    private XPRemoteSession session;
}
