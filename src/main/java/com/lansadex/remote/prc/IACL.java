/*
 * An access control list whose entries grant an AccessLevel to a user or user group principal,
 * identified by int ID. It supports adding, removing, looking up and testing for entries.
 */
package com.lansadex.remote.prc;

public interface IACL {

    IACLEntry[] entries();

    IACLEntry addUserEntry(int principal, AccessLevel access);

    IACLEntry addUserGroupEntry(int principal, AccessLevel access);

    IACLEntry removeEntry(IACLEntry iACLEntry);

    IACLEntry removeUserEntry(int id);

    IACLEntry removeUserGroupEntry(int id);

    IACLEntry getUserEntry(int principal);

    IACLEntry getUserGroupEntry(int principal);

    boolean contains(IACLEntry iACLEntry);
}
