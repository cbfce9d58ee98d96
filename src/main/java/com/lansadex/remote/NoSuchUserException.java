package com.lansadex.remote;

/**
 * This exception indicates that the specified user does not exist.
 */
public class NoSuchUserException extends ServiceException {

    /**
     * Constructor Indicating that the user specified does not exist.
     */
    public NoSuchUserException() {
        // PWS_NO_SUCH_USER is 1, equal to CWS_STATUS_NO_LONGER_EXISTS, so check the exception type
        // and not just the status code.
        super(XPConstants.PWS_NO_SUCH_USER);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public NoSuchUserException(String message) {
        super(message, XPConstants.PWS_NO_SUCH_USER);
    }
}
