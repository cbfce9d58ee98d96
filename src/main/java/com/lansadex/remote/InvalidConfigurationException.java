package com.lansadex.remote;

/**
 * This exception indicates an invalid service configuration.
 */
public class InvalidConfigurationException extends ServiceException {

    /**
     * Constructor
     */
    public InvalidConfigurationException() {
        // Status AUTH_INVALID_CONFIGURATION (-101). No message is passed, so getMessage returns
        // null for this form.
        super(XPConstants.AUTH_INVALID_CONFIGURATION);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public InvalidConfigurationException(String message) {
        super(message, XPConstants.AUTH_INVALID_CONFIGURATION);
    }
}
