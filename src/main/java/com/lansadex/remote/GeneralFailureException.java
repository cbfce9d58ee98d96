package com.lansadex.remote;

/**
 * This exception indicates an unspecified failure.
 */
public class GeneralFailureException extends ServiceException {

    /**
     * Constructor
     */
    public GeneralFailureException() {
        // Status AUTH_GENERAL_FAILURE (-100), the top of the authentication range that runs down
        // to -111.
        super(XPConstants.AUTH_GENERAL_FAILURE);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public GeneralFailureException(String message) {
        super(message, XPConstants.AUTH_GENERAL_FAILURE);
    }
}
