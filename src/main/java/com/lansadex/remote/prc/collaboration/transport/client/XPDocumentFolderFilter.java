/*
 * Query options for document folders, holding only a shared XPFilter that is null until set.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPDocumentFolderFilter  {

    private XPFilter basicFilter;

    public XPFilter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(XPFilter basicFilter) {
        this.basicFilter = basicFilter;
    }

}
