/*
 * Represents one access-control entry: a principal ID with its XPObjectClass, an XPAccessLevel and
 * a read-only flag. The constructor rejects a null class or level, and any ID the class reports as
 * invalid. After construction only the access level can change, through setAccessLevel, which also
 * refuses null. XPACL stores these under an IntObjKey of ID and class and checks isReadOnly before
 * replacing or removing one. Equality and hashing cover all four fields.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

/**
 * The implementation class of IXPACLEntry.
 */
public final class XPACLEntry implements IXPACLEntry
{
    /**
     * The Constructor
     */
    public XPACLEntry(int principalID, XPObjectClass principalClass,
            XPAccessLevel accessLevel, boolean readOnly)
            throws XPACLEntryReadOnlyException
    {
        // check for nulls
        if (principalClass == null)
        {
            throw new XPNullPointerException("principalClass cannot be null");
        }
        if (accessLevel == null)
        {
            throw new XPNullPointerException("accessLevel cannot be null");
        }
        // This runs only after both null checks, because isValidID is called on principalClass.
        if (!principalClass.isValidID(principalID))
        {
            throw new XPIllegalArgumentException("Invalid "
                    + principalClass.toString() + " ID");
        }
        this.accessLevel = accessLevel;
        this.principalClass = principalClass;
        this.principalID = principalID;
        this.readOnly = readOnly;
    }

    public XPAccessLevel getAccessLevel()
    {
        return accessLevel;
    }

    public int getPrincipalID()
    {
        return principalID;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    /**
     * The only field that can change after construction. Refusing null keeps equals, hashCode and
     * toString from meeting a null level.
     */
    public void setAccessLevel(XPAccessLevel newLevel)
    {
        if (newLevel == null)
        {
            throw new XPNullPointerException("newLevel cannot be null");
        }
        accessLevel = newLevel;
    }

    public XPObjectClass getPrincipalObjectClass()
    {
        return principalClass;
    }

    /**
     * Two entries for the same principal with different levels, or with different read-only flags,
     * are unequal. XPACL.contains depends on this.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof XPACLEntry))
        {
            return false;
        }

        final XPACLEntry xpaclEntry = (XPACLEntry) o;

        if (principalID != xpaclEntry.principalID)
        {
            return false;
        }
        if (readOnly != xpaclEntry.readOnly)
        {
            return false;
        }
        if (!accessLevel.equals(xpaclEntry.accessLevel))
        {
            return false;
        }
        if (!principalClass.equals(xpaclEntry.principalClass))
        {
            return false;
        }

        return true;
    }

    /**
     * Folds the same four fields with multiplier 29, consistent with equals. Because the access
     * level is included, the hash changes when setAccessLevel is called.
     */
    public int hashCode()
    {
        int result;
        result = accessLevel.hashCode();
        result = 29 * result + principalID;
        result = 29 * result + principalClass.hashCode();
        result = 29 * result + (readOnly ? 1 : 0);
        return result;
    }

    /**
     * Prints the class as its integer code and leaves out the read-only flag.
     */
    public String toString()
    {
        return "XPACLEntry:[PrincipalID=" + principalID + "]"
                + "[principalClass=" + principalClass.toInteger() + "]"
                + "[accessLevel=" + accessLevel.toString() + "]";
    }

    ///////////////////////////////
    // Private Implementation Data/
    ///////////////////////////////
    private XPAccessLevel accessLevel;

    private int principalID;

    private XPObjectClass principalClass;

    private boolean readOnly;
}
