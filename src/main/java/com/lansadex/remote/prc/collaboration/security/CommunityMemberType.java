/*
 * Pairs each XPCommunityMemberType constant with a public wrapper. The constructor registers each
 * pair in the XP type's map through mapXPToNative, and RoleWrapper unwraps them with
 * getUnderlyingObject.
 */
package com.lansadex.remote.prc.collaboration.security;

public class CommunityMemberType {
    /**
     * Three slots hold the three constants. This array and classCount must stay declared above the
     * constants, since static initializers run top to bottom.
     */
    private static CommunityMemberType[] properties = new CommunityMemberType[3];
    private static int classCount = 0;

    private XPCommunityMemberType prop;

    private CommunityMemberType(XPCommunityMemberType prop) {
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

    public static final CommunityMemberType COMMUNITY_GUEST = new CommunityMemberType(XPCommunityMemberType.COMMUNITY_GUEST);
    public static final CommunityMemberType COMMUNITY_MEMBER = new CommunityMemberType(XPCommunityMemberType.COMMUNITY_MEMBER);
    public static final CommunityMemberType COMMUNITY_MANAGER = new CommunityMemberType(XPCommunityMemberType.COMMUNITY_MANAGER);
}
