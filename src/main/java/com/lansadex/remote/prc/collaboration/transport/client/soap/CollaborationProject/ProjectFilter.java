package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class ProjectFilter implements java.io.Serializable {
    private Filter basicFilter;
    private int filterTypeId;
    private String nameSearchText;

    public Filter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(Filter basicFilter) {
        this.basicFilter = basicFilter;
    }

    public int getFilterTypeId() {
        return filterTypeId;
    }

    public void setFilterTypeId(int filterTypeId) {
        this.filterTypeId = filterTypeId;
    }

    public String getNameSearchText() {
        return nameSearchText;
    }

    public void setNameSearchText(String nameSearchText) {
        this.nameSearchText = nameSearchText;
    }
}
