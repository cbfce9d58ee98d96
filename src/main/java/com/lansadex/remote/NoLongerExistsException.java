package com.lansadex.remote;

/**
 * This exception indicates that the requested data
 * no longer exists.
 */
public class NoLongerExistsException extends ServiceException {

    /**
     * Constructor
     */
    public NoLongerExistsException() {
        // CWS_STATUS_NO_LONGER_EXISTS is 1, the same number as PWS_NO_SUCH_USER, so the status
        // code alone cannot tell them apart.
        super(XPConstants.CWS_STATUS_NO_LONGER_EXISTS);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public NoLongerExistsException(String message) {
        super(message, XPConstants.CWS_STATUS_NO_LONGER_EXISTS);
    }
}
