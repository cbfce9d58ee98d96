package com.lansadex.remote;

/**
 * This exception indicates that the users credentials were invalid.
 */
public class InvalidUsernameOrPasswordException extends ServiceException {

    /**
     * Constructor
     */
    public InvalidUsernameOrPasswordException() {
        // Status -102 is read back through getStatusCode, so changing the constant changes what
        // every catcher sees.
        super(XPConstants.AUTH_INVALID_USERNAME_OR_PASSWORD);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public InvalidUsernameOrPasswordException(String message) {
        super(message, XPConstants.AUTH_INVALID_USERNAME_OR_PASSWORD);
    }
}
