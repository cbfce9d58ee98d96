/*
 * Pairs each XPAccessLevel constant with a public wrapper constant. The constructor registers each
 * pair through mapXPToNative, so RoleWrapper can map an XPAccessLevel result back to this type.
 */
package com.lansadex.remote.prc.collaboration.security;

public class AccessLevel {
    /**
     * Declared above the constants because static fields initialize in textual order. Its five
     * slots fit exactly the five constants.
     */
    private static AccessLevel[] properties = new AccessLevel[5];
    private static int classCount = 0;

    private XPAccessLevel prop;

    private AccessLevel(XPAccessLevel prop) {
        this.prop = prop;
        prop.mapXPToNative(prop, this);
        properties[classCount] = this;
        classCount++;
    }

    public String toString() {
        return prop.toString();
    }

    public Object getUnderlyingObject() {
        return prop;
    }

    public static final AccessLevel NONE = new AccessLevel(XPAccessLevel.NONE);
    public static final AccessLevel READ = new AccessLevel(XPAccessLevel.READ);
    public static final AccessLevel WRITE = new AccessLevel(XPAccessLevel.WRITE);
    public static final AccessLevel EDIT = new AccessLevel(XPAccessLevel.EDIT);
    public static final AccessLevel ADMIN = new AccessLevel(XPAccessLevel.ADMIN);
}
