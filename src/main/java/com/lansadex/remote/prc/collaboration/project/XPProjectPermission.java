package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * An enum of fixed instances. Each constructor call registers itself in properties in declaration
 * order.
 */
public class XPProjectPermission
{
    /**
     * The array size must equal the number of constants. A fourth constant would overflow the
     * array during class initialization. These fields must stay above the constants so they are
     * set before the constructors run.
     */
    private static XPProjectPermission[] properties = new XPProjectPermission[3];
    private static int classCount=0;
    private static XPHashtable xp2nativeMap= new XPHashtable();
    private String name;
    private int code;

    private XPProjectPermission(String name, int code)
    {
        this.name=name;
        this.code=code;
        properties[XPProjectPermission.classCount]=this;
        XPProjectPermission.classCount++;
    }
    /**
     * Linear search by code; for example, parse(104) returns EDIT. An unknown code returns null.
     */
    public static XPProjectPermission parse(int propID)
    {
        for ( int i =0;i<XPProjectPermission.properties.length;i++)
        {
            if (XPProjectPermission.properties[i].code==propID)
            {
                return XPProjectPermission.properties[i];
            }
        }
        return null;
    }
    /**
     * The map is static and shared by every XPProjectPermission instance.
     */
    public static void mapXPToNative(XPProjectPermission xpEnum, Object nativeEnum)
    {
        XPProjectPermission.xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    public Object getNativeObject()
    {
        return XPProjectPermission.xp2nativeMap.GetElement(this);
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
     * The Delete permission is an attribute that allows the user to delete the object in question.
     */
    public static XPProjectPermission DELETE = new XPProjectPermission("DELETE", 103);
    /**
     * The Edit permission is an attribute that allows the user to edit the object in question.
     */
    public static XPProjectPermission EDIT = new XPProjectPermission("EDIT", 104);
    /**
     * The Edit Security permission is an attribute that allows the user to alter security on the object.
     */
    public static XPProjectPermission EDIT_SECURITY = new XPProjectPermission("EDIT_SECURITY", 105);
}
