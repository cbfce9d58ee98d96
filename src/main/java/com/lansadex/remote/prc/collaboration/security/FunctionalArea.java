/*
 * Gives one public wrapper constant for each of five XPFunctionalArea values, handing each XP
 * value and its wrapper to mapXPToNative on construction. RoleWrapper unwraps them through
 * getUnderlyingObject before calling the XP role.
 */
package com.lansadex.remote.prc.collaboration.security;

public class FunctionalArea {
    /**
     * Five slots, one per constant below, filled in declaration order as classCount advances from
     * 0 to 5.
     */
    private static FunctionalArea[] properties = new FunctionalArea[5];

    private static int classCount = 0;

    private XPFunctionalArea prop;

    private FunctionalArea(XPFunctionalArea prop) {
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

    public static final FunctionalArea DISCUSSION = new FunctionalArea(XPFunctionalArea.DISCUSSION);
    public static final FunctionalArea DOCUMENT = new FunctionalArea(XPFunctionalArea.DOCUMENT);
    public static final FunctionalArea DOCUMENT_FOLDER = new FunctionalArea(XPFunctionalArea.DOCUMENT_FOLDER);
    public static final FunctionalArea PROJECT = new FunctionalArea(XPFunctionalArea.PROJECT);
    public static final FunctionalArea TASK_LIST = new FunctionalArea(XPFunctionalArea.TASK_LIST);
}
