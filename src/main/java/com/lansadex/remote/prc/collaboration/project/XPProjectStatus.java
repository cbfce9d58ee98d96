/*
 * A fixed set of five project statuses, each with a name and an integer code; parse maps a code
 * back to its constant, and a static map ties each constant to a native object registered through
 * mapXPToNative.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPProjectStatus {
    private String name;
    private int code;
    private XPProjectStatus(String name, int code) {
        this.name = name;
        this.code = code;
        properties[classCount]=this;
        classCount++;
    }
    /**
     * Returns the constant whose code matches, or null when none does; for example, 2 returns
     * FIFTY_PERCENT_COMPLETED.
     */
    public static XPProjectStatus parse(int propID) {
        for ( int i =0;i<properties.length;i++)
        {
            if (properties[i].code==propID)
            {
                return properties[i];
            }
        }
        return null;
    }
    public static void mapXPToNative(XPProjectStatus xpEnum, Object nativeEnum)
    {
        xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    public Object getNativeObject()
    {
        return xp2nativeMap.GetElement(this);
    }


    public String toString() {
        return name;
    }
    public int intValue() {
        return code;
    }
    /**
     * These statics must stay above the constants, because the constructor writes into properties
     * and static fields are set up in textual order; the array length must also equal the number
     * of constants that parse scans.
     */
    private static XPProjectStatus[] properties = new XPProjectStatus[5];
    private static int classCount=0;
    private static XPHashtable xp2nativeMap= new XPHashtable();

    /**
     * The codes run from 0 to 4 in steps of 25 percent, and each constructor call fills the next
     * slot in properties.
     */
    public static XPProjectStatus NOT_STARTED = new XPProjectStatus("NOT_STARTED", 0);
    public static XPProjectStatus TWENTY_FIVE_PERCENT_COMPLETED = new XPProjectStatus("TWENTY_FIVE_PERCENT_COMPLETED", 1);
    public static XPProjectStatus FIFTY_PERCENT_COMPLETED = new XPProjectStatus("FIFTY_PERCENT_COMPLETED", 2);
    public static XPProjectStatus SEVENTY_FIVE_PERCENT_COMPLETED = new XPProjectStatus("SEVENTY_FIVE_PERCENT_COMPLETED", 3);
    public static XPProjectStatus COMPLETED = new XPProjectStatus("COMPLETED", 4);
}
