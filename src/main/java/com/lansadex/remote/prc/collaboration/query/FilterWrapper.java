/*
 * Adapts an IXPFilter to the IFilter contract by forwarding each getter and setter to the wrapped
 * filter unchanged. The only translation is in setMaximumResults, where the XP library's argument
 * exception becomes a standard IllegalArgumentException.
 */
package com.lansadex.remote.prc.collaboration.query;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;

public class FilterWrapper implements IFilter {
    private IXPFilter wrappedInterface;

    /**
     * The filter must be non-null, since every method dereferences it directly.
     */
    public FilterWrapper(IXPFilter wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    public Object getUnderlyingObject() {
        return wrappedInterface;
    }

    public String toString() {
        return wrappedInterface.toString();
    }

    public int getMaximumResults() {
        int rawResult = wrappedInterface.getMaximumResults();
        int result = rawResult;
        return result;
    }

    public boolean isRestoreSecurity() {
        boolean rawResult = wrappedInterface.isRestoreSecurity();
        boolean result = rawResult;
        return result;
    }

    public void setMaximumResults(int maximumResults) {
        try {
            int maximumResultsValue = maximumResults;
            wrappedInterface.setMaximumResults(maximumResultsValue);
        } catch (XPIllegalArgumentException e) {
            // Only the message carries over. With an XPFilter underneath, setMaximumResults(-1)
            // ends here and leaves the stored limit unchanged.
            throw new IllegalArgumentException(e.GetMessage());
        }
    }

    public void setRestoreSecurity(boolean restoreSecurity) {
        boolean restoreSecurityValue = restoreSecurity;
        wrappedInterface.setRestoreSecurity(restoreSecurityValue);
    }
}
