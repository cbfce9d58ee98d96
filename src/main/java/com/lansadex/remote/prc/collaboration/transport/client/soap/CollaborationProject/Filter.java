package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class Filter implements java.io.Serializable {
    private int maxResultsToReturn;
    private QueryOrder[] orderBy;
    private boolean restoreSecurity;

    public int getMaxResultsToReturn() {
        return maxResultsToReturn;
    }

    public void setMaxResultsToReturn(int maxResultsToReturn) {
        this.maxResultsToReturn = maxResultsToReturn;
    }

    public QueryOrder[] getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(QueryOrder[] orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isRestoreSecurity() {
        return restoreSecurity;
    }

    public void setRestoreSecurity(boolean restoreSecurity) {
        this.restoreSecurity = restoreSecurity;
    }
}
