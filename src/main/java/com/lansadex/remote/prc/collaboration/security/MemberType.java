/*
 * Wraps the GROUP and USER XPMemberType values as public constants, which RoleWrapper unwraps for
 * addMember and removeMember.
 */
package com.lansadex.remote.prc.collaboration.security;

public class MemberType {
    /**
     * Two slots for the two constants, which must stay declared below this array and counter.
     */
    private static MemberType[] properties = new MemberType[2];
    private static int classCount = 0;

    private XPMemberType prop;

    private MemberType(XPMemberType prop) {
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

    public static final MemberType GROUP = new MemberType(XPMemberType.GROUP);
    public static final MemberType USER = new MemberType(XPMemberType.USER);
}
