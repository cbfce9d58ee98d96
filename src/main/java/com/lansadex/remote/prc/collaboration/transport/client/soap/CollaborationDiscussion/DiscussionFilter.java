package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class DiscussionFilter implements java.io.Serializable {
    private Filter basicFilter;

    public Filter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(Filter basicFilter) {
        this.basicFilter = basicFilter;
    }
}
