/*
 * Defines five access-level constants, each with a name and an int code, and keeps two static
 * lookups. The properties array finds a constant by code. xp2nativeMap is filled by native wrapper
 * classes through mapXPToNative, so that getNativeObject can return a constant's counterpart.
 */
package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPAccessLevel {
    /**
     * These statics must stay above the constants, since static initializers run in declaration
     * order.
     */
    private static XPAccessLevel[] properties = new XPAccessLevel[5];
    private static int classCount = 0;
    private static XPHashtable xp2nativeMap = new XPHashtable();

    private String name;
    private int code;

    private XPAccessLevel (String name, int code) {
        this.name = name;
        this.code = code;
        properties[classCount] = this;
        classCount++;
    }

    /**
     * Linear scan by code: parse(2) returns WRITE, while a code with no constant, such as 9,
     * returns null.
     */
    public static XPAccessLevel parse(int propID) {
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].code == propID) {
                return properties[i];
            }
        }
        return null;
    }
    public static void mapXPToNative(XPAccessLevel xpEnum, Object nativeEnum) {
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

    public static XPAccessLevel NONE = new XPAccessLevel("NONE",0);
    public static XPAccessLevel READ = new XPAccessLevel("READ",1);
    public static XPAccessLevel WRITE = new XPAccessLevel("WRITE",2);
    public static XPAccessLevel EDIT = new XPAccessLevel("EDIT",3);
    public static XPAccessLevel ADMIN = new XPAccessLevel("ADMIN",4);

}
