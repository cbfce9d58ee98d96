/*
 * One ACL entry: its principal's class and ID, an access level that can be reset, and a read-only
 * flag.
 */
package com.lansadex.remote.prc.xp;

public interface IXPACLEntry 
{
    boolean isReadOnly();
    
    XPObjectClass getPrincipalObjectClass();
    
    int getPrincipalID();
    
    XPAccessLevel getAccessLevel();
    
    void setAccessLevel(XPAccessLevel accessLevel);
}
