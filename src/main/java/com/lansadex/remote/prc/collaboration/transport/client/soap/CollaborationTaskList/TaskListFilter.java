package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class TaskListFilter implements java.io.Serializable {
    private Filter basicFilter;
    private int completionType;

    public Filter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(Filter basicFilter) {
        this.basicFilter = basicFilter;
    }

    public int getCompletionType() {
        return completionType;
    }

    public void setCompletionType(int completionType) {
        this.completionType = completionType;
    }
}
