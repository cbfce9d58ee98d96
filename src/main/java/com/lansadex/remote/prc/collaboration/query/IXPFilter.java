package com.lansadex.remote.prc.collaboration.query;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;

/**
 * XP-side filter contract. FilterWrapper exposes it as IFilter and converts the checked
 * XPIllegalArgumentException from setMaximumResults.
 */
public interface IXPFilter {

    boolean isRestoreSecurity();

    void setRestoreSecurity(boolean restoreSecurity);

    /**
     * Gets the number of results to return.
     * @return Number of results to return.
     */
    int getMaximumResults();

    /**
     * Sets the number of results to return.
     * @param maximumResults The number of results to return
     * @throws XPIllegalArgumentException If maximumResults is an invalid value, such as a negative number.
     * @see IXPFilter#getMaximumResults()
     */
    void setMaximumResults(int maximumResults) throws XPIllegalArgumentException;
    
}
