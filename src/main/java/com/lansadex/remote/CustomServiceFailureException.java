package com.lansadex.remote;

/**
 * This exception indicates that a custom service failure has occurred.
 */
public class CustomServiceFailureException extends ServiceException {
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public CustomServiceFailureException(String message) {
        // Status -111 sits among the AUTH codes but marks a service failure, not a login failure.
        super(message, XPConstants.AUTH_CUSTOM_SERVICE_FAILURE);
    }
}
