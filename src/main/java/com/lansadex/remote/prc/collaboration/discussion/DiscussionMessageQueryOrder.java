/*
 * A sort key for message queries: one DiscussionMessageAttribute plus a direction, stored in an
 * XPDiscussionMessageQueryOrder that this object owns. The filter wrapper reads that XP object
 * through GetUnderlyingObject and builds instances from raw XP orders with createNativeQueryOrder.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.remote.prc.collaboration.query.QueryOrder;

public class DiscussionMessageQueryOrder extends QueryOrder
{
    /**
     * Field initializers run before the constructor body, so this starts as PROJECT_NAME ascending
     * and the constructor then overwrites both values.
     */
    private XPDiscussionMessageQueryOrder underlyingObject =
        new XPDiscussionMessageQueryOrder(XPDiscussionMessageAttribute.PROJECT_NAME,true);

    public DiscussionMessageQueryOrder(DiscussionMessageAttribute attribute, boolean ascending)
    {
        underlyingObject.setAscending(ascending);
        setAttribute(attribute);
    }

    public void setAttribute(DiscussionMessageAttribute attribute)
    {
        // attribute must not be null, since its underlying XP value is read here.
        underlyingObject.setAttribute((XPDiscussionMessageAttribute) attribute.getUnderlyingObject());
    }

    /**
     * Relies on the XP attribute mapping back to a DiscussionMessageAttribute constant through
     * getNativeObject.
     */
    public DiscussionMessageAttribute getAttribute()
    {
        return (DiscussionMessageAttribute)underlyingObject.getAttribute().getNativeObject();
    }

    public void setAscending(boolean isAscending)
    {
        underlyingObject.setAscending(isAscending);
    }

    public boolean isAscending()
    {
        return underlyingObject.isAscending();
    }

    /**
     * Copies only the attribute and direction into a fresh instance, which gets its own new XP
     * order; the object passed in must be an XPDiscussionMessageQueryOrder, or the cast throws
     * ClassCastException.
     */
    static DiscussionMessageQueryOrder createNativeQueryOrder(Object xpQueryOrder)
    {
        XPDiscussionMessageQueryOrder xpDMQueryOrder = (XPDiscussionMessageQueryOrder) xpQueryOrder;
        DiscussionMessageQueryOrder nativeQueryOrder = new DiscussionMessageQueryOrder(
                (DiscussionMessageAttribute) xpDMQueryOrder.getAttribute().getNativeObject(),
                xpDMQueryOrder.isAscending());
        return nativeQueryOrder;
    }

    Object GetUnderlyingObject()
    {
        return underlyingObject;
    }


}
