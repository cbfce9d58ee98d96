package com.lansadex.remote;

/**
 * This exception indicates that the users account has been locked.
 */
public class AccountLockedException extends ServiceException {

    /**
     * Constructor
     */
    public AccountLockedException() {
        // Status AUTH_ACCOUNT_LOCKED (-108). No message is set, so getMessage returns null here.
        super(XPConstants.AUTH_ACCOUNT_LOCKED);
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public AccountLockedException(String message) {
        super(message, XPConstants.AUTH_ACCOUNT_LOCKED);
    }
}
