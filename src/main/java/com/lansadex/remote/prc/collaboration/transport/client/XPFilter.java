/*
 * Paging and ordering options shared by the specific filter classes: sort keys, a result limit and
 * a security flag.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPFilter {

    /**
     * Null by default; when set, the getter returns this same array, so edits through it change
     * the filter.
     */
    private XPQueryOrder[] orderBy;

    /**
     * Defaults to 0 and accepts any int, including negatives; this class puts no limit on the
     * value.
     */
    private int maxResultsToReturn;

    /**
     * Defaults to false and is only stored here.
     */
    private boolean restoreSecurity;

    public XPQueryOrder[] getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(XPQueryOrder[] orderBy) {
        this.orderBy = orderBy;
    }

    public int getMaxResultsToReturn() {
        return maxResultsToReturn;
    }

    public void setMaxResultsToReturn(int maxResultsToReturn) {
        this.maxResultsToReturn = maxResultsToReturn;
    }

    public boolean isRestoreSecurity() {
        return restoreSecurity;
    }

    public void setRestoreSecurity(boolean restoreSecurity) {
        this.restoreSecurity = restoreSecurity;
    }

}
