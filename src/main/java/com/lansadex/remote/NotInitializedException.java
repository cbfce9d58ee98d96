package com.lansadex.remote;

/**
 * This exception indicates that the service has not yet
 * been initialized.
 */
public class NotInitializedException extends ServiceException {

    /**
     * Constructor
     */
    public NotInitializedException() {
        // CWS_STATUS_NOT_INITIALIZED (4) is the highest content-service status and never overlaps
        // the negative AUTH codes.
        super(XPConstants.CWS_STATUS_NOT_INITIALIZED);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public NotInitializedException(String message) {
        super(message, XPConstants.CWS_STATUS_NOT_INITIALIZED);
    }
}
