/*
 * Access control list over entries, each pairing a user or user-group principal with an
 * XPAccessLevel. The add and remove methods declare XPACLEntryReadOnlyException as well as
 * XPIllegalArgumentException, while the lookups declare only the argument exception.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public interface IXPACL 
{
    IXPACLEntry[] entries();
    
    IXPACLEntry addUserEntry(int userID, XPAccessLevel accessLevel) 
        throws XPACLEntryReadOnlyException, XPIllegalArgumentException;
        
    IXPACLEntry addUserGroupEntry(int userGroupID, XPAccessLevel accessLevel) 
        throws XPACLEntryReadOnlyException, XPIllegalArgumentException;
        
    /**
     * Removal by entry object returns an IXPACLEntry, as do the removals by user or group ID
     * below.
     */
    IXPACLEntry removeEntry(IXPACLEntry entry) 
        throws XPACLEntryReadOnlyException, XPIllegalArgumentException;
        
    IXPACLEntry removeUserEntry(int userID) 
        throws XPACLEntryReadOnlyException, XPIllegalArgumentException;
        
    IXPACLEntry removeUserGroupEntry(int userGroupID) 
        throws XPACLEntryReadOnlyException, XPIllegalArgumentException;
        
    IXPACLEntry getUserEntry(int userID) throws XPIllegalArgumentException;
    
    IXPACLEntry getUserGroupEntry(int userGroupID) 
        throws XPIllegalArgumentException;
        
    /**
     * The only member of this interface that declares XPNullPointerException.
     */
    boolean contains(IXPACLEntry entry) throws XPNullPointerException;
}
