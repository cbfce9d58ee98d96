package com.lansadex.remote;

/**
 * This is an info exception, indicating that password must be changed in order to successfully log in
 *   
 */


public class PasswordMustChangeException extends ServiceException {
    
    /**
     * Constructor
     */
    public PasswordMustChangeException()
    {
        // Per XPConstants, status -104 means authentication succeeded, so catching this is not a
        // login failure; the password must still be reset.
        super( XPConstants.AUTH_PASSWORD_MUST_CHANGE) ;
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this exception is thrown
     *                
     */
    public PasswordMustChangeException( String message )
    {
        super( message, XPConstants.AUTH_PASSWORD_MUST_CHANGE) ;
    }
}
