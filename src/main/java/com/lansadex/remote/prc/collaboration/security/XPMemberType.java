package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Denotes the ClientAPI.Collaboration.XPRole.XPMemberType enum class.
 */
public class XPMemberType
{
    /**
     * Exactly two slots, filled by GROUP and then USER in declaration order. The array must grow
     * with any new constant.
     */
    private static XPMemberType[] properties = new XPMemberType[2];
    private static int classCount = 0;
    private static XPHashtable xp2nativeMap = new XPHashtable();
    private String name;
    private int code;

    /**
     * Private, so the two constants are the only instances, and XPRole compares member types with
     * ==.
     */
    private XPMemberType(String name, int code)
    {
        this.name = name;
        this.code = code;

        properties[ classCount ] = this;
        classCount++;
    }

    /**
     * Denotes the corresponding Collaboration.XPRole.XPMemberType type according
     * to the specified code.
     * @param propID An integer value representing a XPMemberType.
     * @return The corresponding @link{Collaboration.XPRole.XPMemberType} if
     * the specified value is not valid, then null is returned.
     */
    public static XPMemberType parse(int propID)
    {
        // Checks 11, then 10. Any other code, including 0, returns null.
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].code == propID)
                return properties[ i ];
        }
        return null;
    }

    /**
     * Map the specified client API enum to specified native enum.
     * @param xpEnum The client API enum object.
     * @param nativeEnum The mapped native enum.
     */
    public static void mapXPToNative(XPMemberType xpEnum, Object nativeEnum)
    {
        xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    /**
     * Get the mapped native enum object for this client API enum.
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
     * Specify that the resource is a group.
     */
    public static XPMemberType GROUP =
            new XPMemberType("GROUP", 11);

    /**
     * Specify that the resource is a user.
     */
    public static XPMemberType USER =
            new XPMemberType("USER", 10);
}
