/*
 * Defines a fixed set of project attribute constants, each with a name and an integer code, which
 * can be found by code and linked to a native object through a shared static map; XPProjectFilter
 * uses NAME as its default sort key.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * The base class for the project attributes.
 */
public class XPProjectAttribute
{
    /**
     * Sized for exactly the two constants below; these statics sit above the constants so they
     * exist before the constructors run, and a third constant needs a larger array.
     */
    private static XPProjectAttribute[]    properties = new XPProjectAttribute[2];
    private static int            classCount = 0;

    private static XPHashtable             xp2nativeMap;
    static
    {
        xp2nativeMap = new XPHashtable();
    }
    
    private String    name;
    private int       code;

    private XPProjectAttribute(String propName, int id)
    {
        name = propName;
        code = id;
        // Each constant stores itself at the next free slot, so LAST_MODIFIED_DATE lands at index
        // 0 and NAME at index 1.
        properties[classCount] = this;
        classCount++;
    }

    public static XPProjectAttribute parse(int propID)
    {
        // Linear search by code: parse(0) returns NAME, and an unknown code such as 5 returns
        // null.
        for (int i=0; i<properties.length; i++)
        {
            if (properties[i].code == propID)
            {
                return properties[i];
            }
        }
        return null;
    }

    public static void mapXPToNative(XPProjectAttribute xpEnum, Object nativeEnum)
    {
        xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    public Object getNativeObject()
    {
        // Returns what mapXPToNative registered for this constant in the shared static map.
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
     * The last modified date of the project.
     */
    public static XPProjectAttribute LAST_MODIFIED_DATE = new XPProjectAttribute("LAST_MODIFIED_DATE", 1);

    /**
     * The name of the project.
     */
    public static XPProjectAttribute NAME = new XPProjectAttribute("NAME", 0);    
}
