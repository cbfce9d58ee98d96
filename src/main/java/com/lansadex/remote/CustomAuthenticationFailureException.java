package com.lansadex.remote;

/**
 * This exception indicates that a custom authentication failure has occurred.
 */
public class CustomAuthenticationFailureException extends ServiceException {

    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public CustomAuthenticationFailureException(String message) {
        // Only a message constructor exists, so status -110 always comes with a message argument.
        super(message, XPConstants.AUTH_CUSTOM_AUTH_FAILURE);
    }
}
