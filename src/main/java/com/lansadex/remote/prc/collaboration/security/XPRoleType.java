package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Denotes the enum class Collaboration.XPRole.XPRoleType.
 */
public class XPRoleType
{
    /**
     * Three slots, filled by GUEST, LEADER and MEMBER in that order. Must match the number of
     * constants below.
     */
    private static XPRoleType[] properties = new XPRoleType[3];
    private static int classCount = 0;
    private static XPHashtable xp2nativeMap = new XPHashtable();
    private String name;
    private int code;

    /**
     * Private, so the three constants are the only instances. XPRole relies on this when it
     * compares the role type with == against LEADER.
     */
    private XPRoleType(String name, int code)
    {
        this.name = name;
        this.code = code;

        properties[ classCount ] = this;
        classCount++;
    }

    /**
     * Denotes the corresponding Collaboration.XPRole.XPRoleType type according
     * to the specified code.
     * @param propID An integer value representing a XPRoleType.
     * @return The corresponding @link{Collaboration.XPRole.XPRoleType} if the
     * specified value is not valid, then null is returned.
     */
    public static XPRoleType parse(int propID)
    {
        // Scans codes 2, 0, 1 in that order. An unknown code gives null, which XPRole then keeps
        // as its role type.
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].code == propID)
                return properties[ i ];
        }
        return null;
    }

    /**
     * Map the specified client API XPRoleType enum to specified native enum.
     * @param xpEnum The specified client API XPRoleType enum.
     * @param nativeEnum The mapped native enum.
     */
    public static void mapXPToNative(XPRoleType xpEnum, Object nativeEnum)
    {
        xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    /**
     * Get the mapped native enum object for this XPRoleType enum.
     * @return The mapped native enum object for this XPRoleType enum. 
     */
    public Object getNativeObject()
    {
        // Keyed by this instance. The class does not override equals or hashCode, so each constant
        // is its own key.
        return xp2nativeMap.GetElement(this);
    }

    public String toString()
    {
        return name;
    }

    public int intValue()
    {
        return code;
    }

    /**
     * Denotes the guest of a project. 
     */
    public static XPRoleType GUEST =
            new XPRoleType("GUEST", 2);

    /**
     * Denotes the leader of a project.
     */
    public static XPRoleType LEADER =
            new XPRoleType("LEADER", 0);
  
    /**
     * Denotes the member of a project.
     * 
     */
    public static XPRoleType MEMBER =
            new XPRoleType("MEMBER", 1);
}
