/*
 * Defines three task risk levels as fixed instances, each pairing a name with an integer code.
 * parse maps a code back to its instance, and a shared table links each instance to a native
 * object supplied by the caller.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPTaskRisk
{

    private XPTaskRisk(String name, int code)
    {
        this.name = name;
        this.code = code;
        // Fills the next slot of the registry; the array has exactly three slots, so another
        // constant also needs a larger array.
        properties[classCount] = this;
        classCount++;
    }

    public static XPTaskRisk parse(int propID)
    {
        // Linear search by code: parse(1) returns MEDIUM, and an unmatched code such as 7 returns
        // null.
        for(int i = 0; i < properties.length; i++)
            if(properties[i].code == propID)
                return properties[i];

        return null;
    }

    public static void mapXPToNative(XPTaskRisk xpEnum, Object nativeEnum)
    {
        xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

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

    private String name;
    private int code;
    private static XPTaskRisk properties[] = new XPTaskRisk[3];
    private static int classCount = 0;
    private static XPHashtable xp2nativeMap = new XPHashtable();
    // Must follow the registry fields above: static initializers run in declaration order.
    public static XPTaskRisk HIGH = new XPTaskRisk("HIGH", 2);
    public static XPTaskRisk LOW = new XPTaskRisk("LOW", 0);
    public static XPTaskRisk MEDIUM = new XPTaskRisk("MEDIUM", 1);

}
