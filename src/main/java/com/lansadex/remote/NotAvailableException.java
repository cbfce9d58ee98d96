package com.lansadex.remote;

/**
 * This exception indicates that the requested data is not currently
 * available.
 */
public class NotAvailableException extends ServiceException {

    /**
     * Constructor
     */
    public NotAvailableException() {
        // CWS_STATUS_TEMP_UNAVAILABLE (2) marks a temporary state, unlike the status 1 used by
        // NoLongerExistsException.
        super(XPConstants.CWS_STATUS_TEMP_UNAVAILABLE);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public NotAvailableException(String message) {
        super(message, XPConstants.CWS_STATUS_TEMP_UNAVAILABLE);
    }
}
