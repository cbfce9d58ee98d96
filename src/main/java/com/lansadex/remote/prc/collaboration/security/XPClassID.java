/*
 * Defines six class-ID constants, each a name and an int code. parse maps a code back to its
 * constant, and an XPHashtable pairs each constant with a native object supplied through
 * mapXPToNative.
 */
package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPClassID {
    private static XPClassID[] properties = new XPClassID[6];
    private static int classCount = 0;
    private static XPHashtable xp2nativeMap = new XPHashtable();


    private String name;
    private int code;

    private XPClassID (String name, int code) {
        this.name = name;
        this.code = code;
        properties[classCount] = this;
        classCount++;
    }

    /**
     * Codes are not in declaration order, so the scan checks every slot. parse(21) returns
     * TASK_LIST, parse(20) returns TASK, and parse(2) returns null.
     */
    public static XPClassID parse(int propID) {
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].code == propID) {
                return properties[i];
            }
        }
        return null;
    }
    public static void mapXPToNative(XPClassID xpEnum, Object nativeEnum) {
        xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    /**
     * Returns what mapXPToNative stored for this constant.
     */
    public Object getNativeObject() {
        return xp2nativeMap.GetElement(this);
    }
    public String toString() {
        return name;
    }

    public int intValue() {
        return code;
    }
    
    public static XPClassID DISCUSSION = new XPClassID("DISCUSSION",40);
    public static XPClassID DOCUMENT = new XPClassID("DOCUMENT",30);
    public static XPClassID DOCUMENT_FOLDER = new XPClassID("DOCUMENT_FOLDER",31);
    public static XPClassID PROJECT = new XPClassID("PROJECT",1);
    public static XPClassID TASK_LIST = new XPClassID("TASK_LIST",21);
    public static XPClassID TASK= new XPClassID("TASK",20);

}
