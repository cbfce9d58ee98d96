package com.lansadex.remote;

/**
 * This exception indicates that the user does not have permission to access the requested data.
 */
public class AccessDeniedException extends ServiceException {

    /**
     * Constructor
     */
    public AccessDeniedException() {
        // Status is CWS_STATUS_ACCESS_DENIED (3), a content-service status rather than one of the
        // negative AUTH codes.
        super(XPConstants.CWS_STATUS_ACCESS_DENIED);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public AccessDeniedException(String message) {
        super(message, XPConstants.CWS_STATUS_ACCESS_DENIED);
    }
}
