/*
 * Wraps each of the three XPRoleType values in a public constant, passing each XP value and its
 * wrapper to mapXPToNative during construction. RoleWrapper.getRoleType casts what getNativeObject
 * returns for the XP role's type to this class, so that value must be one of these constants.
 */
package com.lansadex.remote.prc.collaboration.security;

/**
 * RoleType enumerates the valid types for a project role.
 */
public class RoleType {
    private static RoleType[] properties = new RoleType[3];
    private static int classCount = 0;

    private XPRoleType prop;

    private RoleType(XPRoleType prop) {
        this.prop = prop;
        prop.mapXPToNative(prop, this);
        properties[classCount] = this;
        classCount++;
    }

    public String toString() {
        return prop.toString();
    }

    public Object getUnderlyingObject() {
        return prop;
    }

    public static final RoleType GUEST = new RoleType(XPRoleType.GUEST);
    public static final RoleType LEADER = new RoleType(XPRoleType.LEADER);
    public static final RoleType MEMBER = new RoleType(XPRoleType.MEMBER);
}
