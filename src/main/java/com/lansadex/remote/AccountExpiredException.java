package com.lansadex.remote;

/**
 * This exception indicates that the users account has expired.
 */
public class AccountExpiredException extends ServiceException {

    /**
     * Constructor
     */
    public AccountExpiredException() {
        // Carries AUTH_ACCOUNT_EXPIRED (-109), so callers can tell the cause from getStatusCode
        // without parsing text.
        super(XPConstants.AUTH_ACCOUNT_EXPIRED);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public AccountExpiredException(String message) {
        super(message, XPConstants.AUTH_ACCOUNT_EXPIRED);
    }
}
