package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class DocumentFilter implements java.io.Serializable {
    private Filter basicFilter;
    private int filterType;

    public Filter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(Filter basicFilter) {
        this.basicFilter = basicFilter;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
