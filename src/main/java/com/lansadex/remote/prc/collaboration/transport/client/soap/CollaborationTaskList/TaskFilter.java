package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class TaskFilter implements java.io.Serializable {
    private int assignedToType;
    private int assignedUserId;
    private Filter basicFilter;
    private int completionType;

    public int getAssignedToType() {
        return assignedToType;
    }

    public void setAssignedToType(int assignedToType) {
        this.assignedToType = assignedToType;
    }

    public int getAssignedUserId() {
        return assignedUserId;
    }

    public void setAssignedUserId(int assignedUserId) {
        this.assignedUserId = assignedUserId;
    }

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
