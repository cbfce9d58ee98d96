package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPException;

/**
  *<p>
  * This exception is thrown when an attempt is made to replace or remove a read-only ACLEntry.
  * If the entry is given to the constructor, this exception holds the read-only ACL Entry.
  */
public class XPACLEntryReadOnlyException extends XPException
{
    // ////////////////////////////////////////////////////////////////////////////
    // Constructors

    XPACLEntryReadOnlyException(String msg, XPACLEntry xpaclEntryRO)
    {
        super(msg);
        readOnlyEntry = xpaclEntryRO;
    }

    /**
     * The entry stays null here. Both constructors are package-private, so only this package
     * raises the exception.
     */
    XPACLEntryReadOnlyException(String msg)
    {
        this(msg, null);
    }

    //////////////////////////////////////////////////////////////////////////////
    // Methods

    /**
      * returns the ACL Entry associated with this exception.
      */
    public XPACLEntry getReadOnlyEntry()
    {
        // Null when the single-argument constructor was used.
        return readOnlyEntry;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Fields

    XPACLEntry readOnlyEntry;
}
