/*
 * Defines exactly six permission constants, each paired with the XPDiscussionPermission of the
 * same name. Every constructor call stores the XP value, registers the pair through
 * XPDiscussionPermission.mapXPToNative, and records the instance in a static array. Instances are
 * created only in the static block.
 */
package com.lansadex.remote.prc.collaboration.discussion;

public class DiscussionPermission {
    /**
     * The length of 6 matches the six constants. A seventh constructor call would overflow the
     * array with ArrayIndexOutOfBoundsException.
     */
    private static DiscussionPermission properties[] = new DiscussionPermission[6];
    private static int classCount = 0;
    private XPDiscussionPermission prop;


    private DiscussionPermission(XPDiscussionPermission prop) {
        this.prop = prop;

        // Registers this object against its XP value before the object is listed in the array.
        XPDiscussionPermission.mapXPToNative(prop, this);

        properties[classCount] = this;
        classCount++;
    }

    public String toString() {
        return this.prop.toString();
    }

    public Object getUnderlyingObject() {
        return this.prop;
    }

    public static final DiscussionPermission ATTACH_LINKS;
    public static final DiscussionPermission CREATE;
    public static final DiscussionPermission DELETE;
    public static final DiscussionPermission EDIT;
    public static final DiscussionPermission EDIT_SECURITY;
        public static final DiscussionPermission POST;

        static {

        // Static initializers run in textual order, so the array and counter above are ready
        // before these constructors use them. Moving this block above them would break that. The
        // resulting indices are ATTACH_LINKS 0 through POST 5.
        ATTACH_LINKS = new DiscussionPermission(XPDiscussionPermission.ATTACH_LINKS);        CREATE = new DiscussionPermission(XPDiscussionPermission.CREATE);        DELETE = new DiscussionPermission(XPDiscussionPermission.DELETE);        EDIT = new DiscussionPermission(XPDiscussionPermission.EDIT);        EDIT_SECURITY = new DiscussionPermission(XPDiscussionPermission.EDIT_SECURITY);        POST = new DiscussionPermission(XPDiscussionPermission.POST);        }

}
