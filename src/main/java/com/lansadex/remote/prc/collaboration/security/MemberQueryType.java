/*
 * Provides seven public constants, each wrapping the XPMemberQueryType of the same name.
 * RoleWrapper.getMemberIDs unwraps them with getUnderlyingObject to choose which members the XP
 * role returns. Each constructor call stores the wrapper in properties and passes the XP value and
 * the wrapper to mapXPToNative.
 */
package com.lansadex.remote.prc.collaboration.security;

public class MemberQueryType {
    /**
     * Sized for exactly seven constants; an eighth would overflow the array during class
     * initialization.
     */
    private static MemberQueryType[] properties = new MemberQueryType[7];
    private static int classCount = 0;

    private XPMemberQueryType prop;

    private MemberQueryType(XPMemberQueryType prop) {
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

    public static final MemberQueryType ALL_USERS = new MemberQueryType(XPMemberQueryType.ALL_USERS);
    public static final MemberQueryType ALL_GROUPS = new MemberQueryType(XPMemberQueryType.ALL_GROUPS);
    public static final MemberQueryType NON_COMMUNITY_USERS = new MemberQueryType(XPMemberQueryType.NON_COMMUNITY_USERS);
    public static final MemberQueryType NON_COMMUNITY_GROUPS = new MemberQueryType(XPMemberQueryType.NON_COMMUNITY_GROUPS);
    public static final MemberQueryType COMMUNITY_GUESTS = new MemberQueryType(XPMemberQueryType.COMMUNITY_GUESTS);
    public static final MemberQueryType COMMUNITY_MEMBERS = new MemberQueryType(XPMemberQueryType.COMMUNITY_MEMBERS);
    public static final MemberQueryType COMMUNITY_MANAGERS = new MemberQueryType(XPMemberQueryType.COMMUNITY_MANAGERS);
}
