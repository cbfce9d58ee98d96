/*
 * Defines the two moderator filter choices as constants, each paired with its
 * XPDiscussionMessageModeratorFilterType value. The filter wrapper unwraps them with
 * getUnderlyingObject and casts back to them with getNativeObject.
 */
package com.lansadex.remote.prc.collaboration.discussion;

public class DiscussionMessageModeratorFilterType
{
    /**
     * Must stay above the constants, since static fields initialize in textual order; the two
     * constants fill indices 0 and 1.
     */
    private static DiscussionMessageModeratorFilterType[] properties = new DiscussionMessageModeratorFilterType[2];
    private static int classCount = 0;
    private XPDiscussionMessageModeratorFilterType prop;


    private DiscussionMessageModeratorFilterType(XPDiscussionMessageModeratorFilterType prop)
    {
        this.prop = prop;
        XPDiscussionMessageModeratorFilterType.mapXPToNative(prop,this);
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

    public final static DiscussionMessageModeratorFilterType ALL =
        new DiscussionMessageModeratorFilterType(XPDiscussionMessageModeratorFilterType.ALL);

    public final static DiscussionMessageModeratorFilterType USER_AS_MODERATOR =
        new DiscussionMessageModeratorFilterType(XPDiscussionMessageModeratorFilterType.USER_AS_MODERATOR);


}
