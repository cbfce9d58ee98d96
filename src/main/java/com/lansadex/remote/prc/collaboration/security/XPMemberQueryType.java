package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Denotes the enum class Collabortion.XPRole.XPMemberQueryType.
 */
public class XPMemberQueryType
{
    /**
     * One slot per constant, filled in declaration order by the constructor. Seven constants fill
     * it exactly, and an eighth would throw during class loading.
     */
    private static XPMemberQueryType[] properties = new XPMemberQueryType[7];
    private static int classCount = 0;
    private static XPHashtable xp2nativeMap = new XPHashtable();
    private String name;
    private int code;

    /**
     * Works only while the static fields above are declared before the constants. Otherwise the
     * array and counter are not yet set when the first constant registers.
     */
    private XPMemberQueryType(String name, int code)
    {
        this.name = name;
        this.code = code;

        properties[ classCount ] = this;
        classCount++;
    }

    /**
     * Denotes the corresponding Collaboration.XPRole.XPMemberQueryType type according
     * to the specified code.
     * @param propID An integer value representing a XPMemberQueryType.
     * @return The corresponding @link{Collaboration.XPRole.XPMemberQueryType} if
     * the specified value is not valid, then null is returned.
     */
    public static XPMemberQueryType parse(int propID)
    {
        // Walks the array in declaration order (20, 21, 10, 11, 1, 2, 3) and returns null for any
        // other code. A slot left empty by an oversized array would throw here on a miss.
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].code == propID)
                return properties[ i ];
        }
        return null;
    }

    /**
     * Map the specified client API query type to specified native enum.
     * @param xpEnum The client API query type object.
     * @param nativeEnum The mapped native enum.
     */
    public static void mapXPToNative(XPMemberQueryType xpEnum, Object nativeEnum)
    {
        xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    /**
     * Get the mapped native enum object for this client API query type enum.
     * @return The mapped native enum.
     */
    public Object getNativeObject()
    {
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
     * Denotes all users.
     */
    public static XPMemberQueryType ALL_USERS =
            new XPMemberQueryType("ALL_USERS", 20);

    /**
     * Denotes all groups.
     */
    public static XPMemberQueryType ALL_GROUPS =
            new XPMemberQueryType("ALL_GROUPS", 21);

    /**
     * Denotes non community users.
     */
    public static XPMemberQueryType NON_COMMUNITY_USERS =
            new XPMemberQueryType("NON_COMMUNITY_USERS", 10);

    /**
     * Denotes non community groups.
     */
    public static XPMemberQueryType NON_COMMUNITY_GROUPS =
            new XPMemberQueryType("NON_COMMUNITY_GROUPS", 11);

    /**
     * Denotes community dynamic group for guests.
     */
    public static XPMemberQueryType COMMUNITY_GUESTS =
            new XPMemberQueryType("COMMUNITY_GUESTS", 1);
    
    /**
     * Denotes community dynamic group for members.
     */
    public static XPMemberQueryType COMMUNITY_MEMBERS =
            new XPMemberQueryType("COMMUNITY_MEMBERS", 2);
    
    /**
     * Denotes community dynamic group for managers.
     */    
    public static XPMemberQueryType COMMUNITY_MANAGERS =
            new XPMemberQueryType("COMMUNITY_MANAGERS", 3);
}
