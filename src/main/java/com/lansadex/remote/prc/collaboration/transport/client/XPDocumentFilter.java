/*
 * Query options for documents: a shared XPFilter plus an integer filterType that defaults to 0 and
 * is never validated.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPDocumentFilter {

    private XPFilter basicFilter;

    private int filterType;

    public XPFilter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(XPFilter basicFilter) {
        this.basicFilter = basicFilter;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

}
