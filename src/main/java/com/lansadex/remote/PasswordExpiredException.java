package com.lansadex.remote;

/**
 * This exception indicates that the users password has expired.
 */
public class PasswordExpiredException extends ServiceException {

    /**
     * Constructor
     */
    public PasswordExpiredException() {
        // Status AUTH_PASSWORD_EXPIRED (-103) is a failure, unlike the neighbouring -104, which
        // counts as a success.
        super(XPConstants.AUTH_PASSWORD_EXPIRED);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public PasswordExpiredException(String message) {
        super(message, XPConstants.AUTH_PASSWORD_EXPIRED);
    }
}
