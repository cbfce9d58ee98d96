/*
 * Defines the three message status filter choices as constants, each paired with its
 * XPDiscussionMessageStatusFilterType value. DiscussionMessageFilterWrapper uses
 * getUnderlyingObject when setting a status and casts getNativeObject results back to this class
 * when reading it.
 */
package com.lansadex.remote.prc.collaboration.discussion;

public class DiscussionMessageStatusFilterType
{
    /**
     * Static fields initialize in textual order, so this array and the counter must stay above the
     * constants; the three constants fill indices 0 through 2.
     */
    private static DiscussionMessageStatusFilterType[] properties = new DiscussionMessageStatusFilterType[3];
    private static int classCount = 0;
    private XPDiscussionMessageStatusFilterType prop;


    private DiscussionMessageStatusFilterType(XPDiscussionMessageStatusFilterType prop)
    {
        this.prop = prop;
        XPDiscussionMessageStatusFilterType.mapXPToNative(prop,this);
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

    public final static DiscussionMessageStatusFilterType ALL =
        new DiscussionMessageStatusFilterType(XPDiscussionMessageStatusFilterType.ALL);

    public final static DiscussionMessageStatusFilterType APPROVED =
        new DiscussionMessageStatusFilterType(XPDiscussionMessageStatusFilterType.APPROVED);

    public final static DiscussionMessageStatusFilterType UNAPPROVED =
        new DiscussionMessageStatusFilterType(XPDiscussionMessageStatusFilterType.UNAPPROVED);


}
