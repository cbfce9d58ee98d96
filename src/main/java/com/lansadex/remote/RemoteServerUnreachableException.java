package com.lansadex.remote;

/**
 * This exception indicates that the remote server was not reachable.
 */
public class RemoteServerUnreachableException extends ServiceException
{
    /**
     * Constructor
     */
    public RemoteServerUnreachableException()
    {
        // Status AUTH_REMOTE_SERVER_UNREACHABLE (-106), distinct from the -107 used by
        // RemoteServerUnavailableException.
        super( XPConstants.AUTH_REMOTE_SERVER_UNREACHABLE) ;
    }
    
    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public RemoteServerUnreachableException( String message )
    {
        super( message, XPConstants.AUTH_REMOTE_SERVER_UNREACHABLE) ;
    }
}
