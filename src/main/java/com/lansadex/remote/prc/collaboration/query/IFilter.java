/*
 * Declares the result cap and restore-security flag that a query filter exposes.
 */
package com.lansadex.remote.prc.collaboration.query;

public interface IFilter {

    int getMaximumResults();

    boolean isRestoreSecurity();

    void setMaximumResults(int maximumResults);

    void setRestoreSecurity(boolean restoreSecurity);

}
