/*
 * Wraps a shared XPFilter used when querying discussions; the filter stays null until set.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPDiscussionFilter {

    private XPFilter basicFilter;

    public XPFilter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(XPFilter basicFilter) {
        this.basicFilter = basicFilter;
    }

}
