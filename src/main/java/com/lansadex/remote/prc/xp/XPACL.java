/*
 * Holds an ACL as a map from principal ID and XPObjectClass to XPACLEntry, kept in an
 * XPSnapshotMap. Entries are added or replaced one principal at a time, but an entry already
 * marked read-only can be neither replaced nor removed. XPACLPersistence builds one through the
 * array constructor and binds it to the object it was read for with setRestrictions. When saving,
 * it reads getPutEntries and getRemovedEntries to form add and remove changes, then calls
 * repopulate with the refreshed list.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

/**
 * The implementation class of IXPACL.
 */
public class XPACL implements IXPACL
{

    /**
     * The Constructor
     */
    public XPACL()
    {
    }

    /**
     * Loads each entry through addEntry, then calls Mark on the map. A null array throws
     * NullPointerException at the length read. Two entries for the same principal leave the later
     * one in place, unless the earlier is read-only, in which case XPACLEntryReadOnlyException
     * escapes.
     */
    public XPACL(XPACLEntry[] initialEntries)
    {
        this();
        for (int i = 0; i < initialEntries.length; i++)
        {
            addEntry(initialEntries[i]);
        }
        aclEntries.Mark();
    }

    /**
     * Replaces the map with a new XPSnapshotMap rather than clearing it, so the put and removed
     * sets gathered before are discarded with the old map. It then loads and marks as the
     * constructor does. objectID and classID are left as they were.
     */
    void repopulate(XPACLEntry[] allEntries)
    {
        aclEntries = new XPSnapshotMap();
        for (int i = 0; i < allEntries.length; i++)
        {
            addEntry(allEntries[i]);
        }
        aclEntries.Mark();
    }

    /**
     * Records the object and class code the ACL was read for, which allowsRestrictions compares
     * against. Until this is called both are 0, so allowsRestrictions only passes for (0, 0).
     */
    void setRestrictions(int objectID, int classID)
    {
        this.objectID = objectID;
        this.classID = classID;
    }

    boolean allowsRestrictions(int objectID, int classID)
    {
        return (objectID == this.objectID) && (classID == this.classID);
    }

    /**
     * The returned array is new and sized to the current entry count, but it holds the same entry
     * objects as the map.
     */
    public IXPACLEntry[] entries()
    {
        IXPACLEntry[] rv = new IXPACLEntry[aclEntries.GetSize()];
        aclEntries.CopyElementsTo(rv);
        return rv;
    }

    /**
     * XPACLPersistence.UpdateACL sends each of these as an add-or-replace change.
     */
    IXPEnumerator getPutEntries()
    {
        return aclEntries.GetPutElements();
    }

    /**
     * XPACLPersistence.UpdateACL sends each of these as a remove change.
     */
    IXPEnumerator getRemovedEntries()
    {
        return aclEntries.GetRemovedElements();
    }

    /**
     * New entries are never read-only. Returns the entry that was replaced, or null if the group
     * had none. The XPACLEntry constructor rejects an invalid group ID.
     */
    public IXPACLEntry addUserGroupEntry(int groupID, XPAccessLevel accessLevel)
            throws XPACLEntryReadOnlyException, XPNullPointerException,
            XPIllegalArgumentException
    {
        // check for nulls - note that entry instantiation will catch invalid
        // IDs
        if (accessLevel == null)
        {
            throw new XPNullPointerException("accessLevel cannot be null");
        }
        XPACLEntry toAdd = new XPACLEntry(groupID, XPObjectClass.UserGroup,
                accessLevel, false);
        IXPACLEntry rv = addEntry(toAdd);
        return rv;
    }

    /**
     * Returns the removed entry, or null if the group had none. The null level makes the removal
     * unconditional.
     */
    public IXPACLEntry removeUserGroupEntry(int groupID)
            throws XPNoSuchObjectException, XPIllegalArgumentException
    {
        // XPIllegalArgumentException for invalid ID
        return removeEntry(groupID, XPObjectClass.UserGroup, null);
    }

    /**
     * Same flow as addUserGroupEntry, but keyed by XPObjectClass.User, so a user and a group with
     * the same numeric ID occupy separate slots.
     */
    public IXPACLEntry addUserEntry(int userID, XPAccessLevel accessLevel)
            throws XPACLEntryReadOnlyException, XPNullPointerException,
            XPIllegalArgumentException
    {
        if (accessLevel == null)
        {
            throw new XPNullPointerException("accessLevel cannot be null");
        }
        // construct entry - will throw XPIllegalArgumentException for invalid
        // ID
        XPACLEntry toAdd = new XPACLEntry(userID, XPObjectClass.User,
                accessLevel, false);
        // add entry
        IXPACLEntry rv = addEntry(toAdd);
        return rv;
    }

    /**
     * The null level skips the access-level match in removeEntry.
     */
    public IXPACLEntry removeUserEntry(int userID)
            throws XPACLEntryReadOnlyException, XPIllegalArgumentException
    {
        // if such object not in map, returns null rather than raising
        // exception
        return removeEntry(userID, XPObjectClass.User, null);
    }

    /**
     * Conditional remove: the stored entry for the same principal goes only if its access level
     * equals toRemove's, and the read-only flag of toRemove is not compared. Example: toRemove
     * says Edit but the ACL holds Read for that user, so null is returned and nothing is removed.
     * A null toRemove throws NullPointerException.
     */
    public IXPACLEntry removeEntry(IXPACLEntry toRemove)
            throws XPACLEntryReadOnlyException, XPIllegalArgumentException
    {
        return removeEntry(toRemove.getPrincipalID(), toRemove
                .getPrincipalObjectClass(), toRemove.getAccessLevel());
    }

    public IXPACLEntry getUserEntry(int userID) throws XPIllegalArgumentException
    {
        return getEntry(userID, XPObjectClass.User);
    }

    public IXPACLEntry getUserGroupEntry(int groupID)
            throws XPIllegalArgumentException
    {
        return getEntry(groupID, XPObjectClass.UserGroup);
    }

    /**
     * Looks up the stored entry for the same principal and compares it with entry.equals. For an
     * XPACLEntry that means ID, class, access level and read-only flag must all match. A principal
     * with no stored entry gives false, because equals(null) fails the instanceof check.
     */
    public boolean contains(IXPACLEntry entry)
    {
        if (entry == null)
        {
            throw new XPNullPointerException("entry cannot be null");
        }
        IXPACLEntry containedEntry = getEntry(entry.getPrincipalID(), entry
                .getPrincipalObjectClass());
        return entry.equals(containedEntry);
    }

    /////////////////////////////////////////
    // Begin Private Implementation details//
    /////////////////////////////////////////

    private XPACLEntry removeEntry(int principalID,
            XPObjectClass principalClass, XPAccessLevel level)
            throws XPACLEntryReadOnlyException, XPIllegalArgumentException
    {
        // The principal class's isValidID rejects invalid IDs before any lookup.
        if (!principalClass.isValidID(principalID))
        {
            throw new XPIllegalArgumentException("Invalid "
                    + principalClass.toString() + " ID");
        }
        Object key = new IntObjKey(principalID, principalClass);
        XPACLEntry entry = (XPACLEntry) aclEntries.GetElement(key);
        // A mismatched level returns null before the read-only check, so a conditional remove of a
        // read-only entry whose level differs does not throw.
        if (level != null && entry != null && !level.equals(entry.getAccessLevel()))
        {
            // if level is not null, this is a conditional remove (only
            // remove if has the same permissions)
            return null;
        }
        // A read-only entry blocks removal, and the map is left untouched.
        if (entry != null && entry.isReadOnly())
        {
            throw new XPACLEntryReadOnlyException(
                    "Cannot remove a read-only ACLEntry", entry);
        }
        // When no entry exists, RemoveElement is still called with the key, and null is returned.
        aclEntries.RemoveElement(new IntObjKey(principalID, principalClass));
        return entry;
    }

    /**
     * Puts toAdd under its IntObjKey and returns the entry it replaced, or null. If the existing
     * entry is read-only, it throws before the put, so the map is unchanged.
     */
    private XPACLEntry addEntry(XPACLEntry toAdd)
            throws XPACLEntryReadOnlyException
    {
        // check if already exists
        Object key = new IntObjKey(toAdd.getPrincipalID(), toAdd
                .getPrincipalObjectClass());
        XPACLEntry entry = (XPACLEntry) aclEntries.GetElement(key);
        if (entry != null && entry.isReadOnly())
        {
            // cannot replace a read-only entry
            throw new XPACLEntryReadOnlyException(
                    "Cannot replace a read-only ACLEntry", entry);
        }
        aclEntries.PutElement(key, toAdd);
        return entry;
    }

    /**
     * Shared lookup for getUserEntry, getUserGroupEntry and contains. It returns null when the
     * principal has no entry.
     */
    private XPACLEntry getEntry(int principalID, XPObjectClass principalClass)
            throws XPIllegalArgumentException
    {
        if (!principalClass.isValidID(principalID))
        {
            throw new XPIllegalArgumentException("Invalid "
                    + principalClass.toString() + " ID");
        }
        return (XPACLEntry) aclEntries.GetElement(new IntObjKey(principalID,
                principalClass));
    }

    ////////////////////////////////
    // Private Implementation data//
    ///////////////////////////////
    protected XPSnapshotMap aclEntries = new XPSnapshotMap(); // IntObjKey,
                                                              // XPACLEntry

    private int objectID;

    /**
     * objectID and classID hold the values last given to setRestrictions; classID is the
     * XPObjectClass integer code.
     */
    private int classID;
}
