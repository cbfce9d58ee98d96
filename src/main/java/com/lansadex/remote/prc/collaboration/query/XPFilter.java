/*
 * Stores a query filter's result cap and restore-security flag in memory, starting at
 * Integer.MAX_VALUE and false.
 */
package com.lansadex.remote.prc.collaboration.query;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;

public class XPFilter implements IXPFilter {
    private boolean restoreSecurity;
    private int maximumResults = Integer.MAX_VALUE;

    public boolean isRestoreSecurity() {
        return restoreSecurity;
    }

    public void setRestoreSecurity(boolean restoreSecurity) {
        this.restoreSecurity = restoreSecurity;
    }

    public int getMaximumResults() {
        return maximumResults;
    }

    public void setMaximumResults(int maximumResults) throws XPIllegalArgumentException {
        // Zero passes as a valid cap and only values below it are rejected. A rejected value
        // leaves the previous cap in place.
        if (maximumResults < 0) {
            throw new XPIllegalArgumentException("Maximum Results to Return must be non-negative.");
        }
        this.maximumResults = maximumResults;
    }

}
