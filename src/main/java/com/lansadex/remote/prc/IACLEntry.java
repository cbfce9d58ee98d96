/*
 * One access control entry: the principal's class and ID plus its access level, with a read-only
 * flag.
 */
package com.lansadex.remote.prc;

public interface IACLEntry {

    boolean isReadOnly();

    ObjectClass getPrincipalObjectClass();

    int getPrincipalID();

    AccessLevel getAccessLevel();

    void setAccessLevel(AccessLevel access);
}
