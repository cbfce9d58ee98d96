package com.lansadex.remote;

/**
 * This exception indicates that the remote server was not available.
 */
public class RemoteServerUnavailableException extends ServiceException
{
    /**
     * Constructor
     */
    public RemoteServerUnavailableException()
    {
        // Status -107. The unreachable variant uses -106, so keep the two constants distinct when
        // matching on status codes.
        super( XPConstants.AUTH_REMOTE_SERVER_UNAVAILABLE) ;
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public RemoteServerUnavailableException( String message )
    {
        super( message, XPConstants.AUTH_REMOTE_SERVER_UNAVAILABLE) ;
    }
}
