package com.lansadex.remote.prc.search.xp;

/**
 * The answer to a search request: one page of results and the counts around it.
 */
public class XPSearchResponse implements IXPSearchResponse {

    private IXPSearchResultSet resultSet;

    private int firstResultIndex;

    private int returnedCount;

    private int totalCount;

    private XPSearchWarning warning;

    public IXPSearchResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(IXPSearchResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public int getFirstResultIndex() {
        return firstResultIndex;
    }

    public void setFirstResultIndex(int firstResultIndex) {
        this.firstResultIndex = firstResultIndex;
    }

    public int getReturnedCount() {
        return returnedCount;
    }

    public void setReturnedCount(int returnedCount) {
        this.returnedCount = returnedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public XPSearchWarning getWarning() {
        return warning;
    }

    public void setWarning(XPSearchWarning warning) {
        this.warning = warning;
    }
}
