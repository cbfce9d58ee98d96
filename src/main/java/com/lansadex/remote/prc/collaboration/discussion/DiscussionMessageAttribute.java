/*
 * Defines a fixed set of message sort attributes as constants, each one pairing a native instance
 * with an XPDiscussionMessageAttribute. DiscussionMessageQueryOrder passes these constants to and
 * from its XP order object.
 */
package com.lansadex.remote.prc.collaboration.discussion;

public class DiscussionMessageAttribute
{
    /**
     * Static fields initialize in textual order, so this array and the counter must stay above the
     * constants. Each constant's constructor stores itself at index classCount, which runs 0
     * through 5 for the six constants, filling the array exactly.
     */
    private static DiscussionMessageAttribute[] properties = new DiscussionMessageAttribute[6];
    private static int classCount = 0;
    private XPDiscussionMessageAttribute prop;


    private DiscussionMessageAttribute(XPDiscussionMessageAttribute prop)
    {
        this.prop = prop;
        // mapXPToNative is called with the XP value and this instance while each constant is
        // built. DiscussionMessageQueryOrder.getAttribute casts getNativeObject() results to this
        // class.
        XPDiscussionMessageAttribute.mapXPToNative(prop,this);
        properties[classCount] = this;
        classCount++;
    }

    public String toString()
    {
        return prop.toString();
    }

    public Object getUnderlyingObject()
    {
        return prop;
    }

    public final static DiscussionMessageAttribute CREATED =
        new DiscussionMessageAttribute(XPDiscussionMessageAttribute.CREATED);

    public final static DiscussionMessageAttribute LAST_POST =
        new DiscussionMessageAttribute(XPDiscussionMessageAttribute.LAST_POST);

    public final static DiscussionMessageAttribute MODIFIED =
        new DiscussionMessageAttribute(XPDiscussionMessageAttribute.MODIFIED);

    public final static DiscussionMessageAttribute PROJECT_NAME =
        new DiscussionMessageAttribute(XPDiscussionMessageAttribute.PROJECT_NAME);

    public final static DiscussionMessageAttribute REPLIES =
        new DiscussionMessageAttribute(XPDiscussionMessageAttribute.REPLIES);

    public final static DiscussionMessageAttribute USER_NAME =
        new DiscussionMessageAttribute(XPDiscussionMessageAttribute.USER_NAME);


}
