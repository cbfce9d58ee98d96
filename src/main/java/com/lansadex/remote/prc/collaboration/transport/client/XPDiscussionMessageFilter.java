/*
 * Query options for discussion messages: a shared XPFilter plus two integer type selectors passed
 * along as plain values.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPDiscussionMessageFilter {

    private XPFilter basicFilter;

    /**
     * Both type fields default to 0 and accept any int; this class gives no meaning to the
     * numbers.
     */
    private int discussionType;

    /**
     * Stored without any range check against discussionType or the basic filter.
     */
    private int messageStatusType;

    public XPFilter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(XPFilter basicFilter) {
        this.basicFilter = basicFilter;
    }

    public int getDiscussionType() {
        return discussionType;
    }

    public void setDiscussionType(int discussionType) {
        this.discussionType = discussionType;
    }

    public int getMessageStatusType() {
        return messageStatusType;
    }

    public void setMessageStatusType(int messageStatusType) {
        this.messageStatusType = messageStatusType;
    }

}
