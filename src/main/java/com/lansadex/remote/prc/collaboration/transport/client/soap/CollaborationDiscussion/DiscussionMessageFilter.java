package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class DiscussionMessageFilter implements java.io.Serializable {
    private Filter basicFilter;
    private int discussionType;
    private int messageStatusType;

    public Filter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(Filter basicFilter) {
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
