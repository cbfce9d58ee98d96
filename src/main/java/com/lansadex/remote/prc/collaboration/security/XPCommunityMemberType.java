/*
 * Holds three community member type constants with codes 1 to 3, plus the two static lookups that
 * CommunityMemberType relies on. parse finds a constant by code, and xp2nativeMap returns the
 * wrapper registered for a constant. CommunityMemberType's constructor fills that map, calling
 * mapXPToNative once per constant.
 */
package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Enumerates the valid Member Types for Community Role memberships.
 * 
 */
public class XPCommunityMemberType {
    private static XPCommunityMemberType[] properties = new XPCommunityMemberType[3];
    private static int classCount = 0;
    /**
     * Created before the constants, so the static lookups exist when the constants are built.
     */
    private static XPHashtable xp2nativeMap = new XPHashtable();


    private String name;
    private int code;

    private XPCommunityMemberType (String name, int code) {
        this.name = name;
        this.code = code;
        properties[classCount] = this;
        classCount++;
    }

    /**
     * parse(3) returns COMMUNITY_MANAGER, while parse(0) or any other code outside 1 to 3 returns
     * null.
     */
    public static XPCommunityMemberType parse(int propID) {
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].code == propID) {
                return properties[i];
            }
        }
        return null;
    }
    public static void mapXPToNative(XPCommunityMemberType xpEnum, Object nativeEnum) {
        xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    public Object getNativeObject() {
        return xp2nativeMap.GetElement(this);
    }
    public String toString() {
        return name;
    }
    
    public int intValue() {
        return code;
    }

    public static XPCommunityMemberType COMMUNITY_GUEST = new XPCommunityMemberType("COMMUNITY_GUEST",1);
    public static XPCommunityMemberType COMMUNITY_MEMBER = new XPCommunityMemberType("COMMUNITY_MEMBER",2);
    public static XPCommunityMemberType COMMUNITY_MANAGER = new XPCommunityMemberType("COMMUNITY_MANAGER",3);
}
