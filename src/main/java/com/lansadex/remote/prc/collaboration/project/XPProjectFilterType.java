/*
 * Defines the two filter types a project filter can use, each with a name and an integer code,
 * found by code and linked to a native object through a shared static map; XPProjectFilter starts
 * with PROJECTS.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * An enumeration defining the supported filter types of 
 * the IXPProjectFilter object.
 */
public class XPProjectFilterType
{
    /**
     * Sized for exactly the two constants below and declared above them so it exists before the
     * constructors run; a third constant needs a larger array.
     */
    private static XPProjectFilterType[]    properties = new XPProjectFilterType[2];
    private static int            classCount = 0;

    private static XPHashtable             xp2nativeMap;
    static
    {
        xp2nativeMap = new XPHashtable();
    }
    
    private String    name;
    private int       code;

    private XPProjectFilterType(String propName, int id)
    {
        name = propName;
        code = id;
        // Construction order fixes the slots: LEADER_PROJECTS goes to index 0 and PROJECTS to
        // index 1.
        properties[classCount] = this;
        classCount++;
    }

    public static XPProjectFilterType parse(int propID)
    {
        // Linear search by code: parse(1) returns PROJECTS, and an unknown code such as 2 returns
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

    public static void mapXPToNative(XPProjectFilterType xpEnum, Object nativeEnum)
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
    
    public static XPProjectFilterType LEADER_PROJECTS = new XPProjectFilterType("LEADER_PROJECTS", 8);
    
    /**
     * All Projects to which the current user is either a Member or a Leader.
     */
    public static XPProjectFilterType PROJECTS = new XPProjectFilterType("PROJECTS", 1);

}
