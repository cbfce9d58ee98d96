/*
 * Defines five task status levels as fixed instances, each pairing a name with an integer code.
 * parse maps a code back to its instance, and a shared static table links each instance to a
 * native object supplied by the caller.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPTaskStatus
{

    private XPTaskStatus(String name, int code)
    {
        this.name = name;
        this.code = code;
        properties[classCount] = this;
        classCount++;
    }

    public static XPTaskStatus parse(int propID)
    {
        // Linear search by code: parse(3) returns SEVENTY_FIVE_PERCENT_COMPLETED, and a code with
        // no constant returns null.
        for(int i = 0; i < properties.length; i++)
            if(properties[i].code == propID)
                return properties[i];

        return null;
    }

    public static void mapXPToNative(XPTaskStatus xpEnum, Object nativeEnum)
    {
        // Writes into the table shared by all instances; getNativeObject later reads it back using
        // the same constant as its key.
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
    /**
     * Sized for exactly the five constants below; each constructor call fills the next slot.
     */
    private static XPTaskStatus properties[] = new XPTaskStatus[5];
    private static int classCount = 0;
    private static XPHashtable xp2nativeMap = new XPHashtable();
    // Must follow the registry fields above: static initializers run in declaration order.
    public static XPTaskStatus COMPLETED = new XPTaskStatus("COMPLETED", 4);
    public static XPTaskStatus FIFTY_PERCENT_COMPLETED = new XPTaskStatus("FIFTY_PERCENT_COMPLETED", 2);
    public static XPTaskStatus PENDING = new XPTaskStatus("PENDING", 0);
    public static XPTaskStatus SEVENTY_FIVE_PERCENT_COMPLETED = new XPTaskStatus("SEVENTY_FIVE_PERCENT_COMPLETED", 3);
    public static XPTaskStatus TWENTY_FIVE_PERCENT_COMPLETED = new XPTaskStatus("TWENTY_FIVE_PERCENT_COMPLETED", 1);

}
