/*
 * Abstract base holding one sort-direction flag, which stays false until setAscending is called.
 */
package com.lansadex.remote.prc.collaboration.query;

public abstract class QueryOrder {

    private boolean ascending;

    public void setAscending(boolean isAscending) {
        ascending = isAscending;
    }

    public boolean isAscending() {
        return ascending;
    }
    
}
