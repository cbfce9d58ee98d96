/*
 * Query options for projects: a shared XPFilter, a name search string and an integer filter type
 * id.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPProjectFilter {

    private XPFilter basicFilter;

    /**
     * Null until set; the value is only stored and is not trimmed or validated.
     */
    private String nameSearchText;

    /**
     * Defaults to 0 and takes any int without a range check.
     */
    private int filterTypeId;

    public String getNameSearchText() {
        return nameSearchText;
    }

    public void setNameSearchText(String nameSearchText) {
        this.nameSearchText = nameSearchText;
    }

    public XPFilter getBasicFilter() {
        return basicFilter;
    }

    public void setBasicFilter(XPFilter basicFilter) {
        this.basicFilter = basicFilter;
    }

    public int getFilterTypeId() {
        return filterTypeId;
    }

    public void setFilterTypeId(int filterTypeID) {
        this.filterTypeId = filterTypeID;
    }

}
