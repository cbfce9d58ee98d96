package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.xp.XPRemoteSessionFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

/**
 * Instantiates an {@link IRemoteSession IRemoteSession} according to the login credentials provided.
 * Corresponds to <xpositemres_obj>XPRemoteSessionFactory</xpositemres_obj>.
 *
 * @see com.lansadex.remote.prc.IRemoteSession
 */
public abstract class RemoteSessionFactory {
	
	
	/**
	 * Retrieve the IRemoteSession object representing an
	 * explicit remote login context for the given username and password.
	 * <p>
	 * If the login is unsuccessful a {@link PortalException PortalException} or
	 * {@link RemoteException RemoteException} is thrown.
	 *
	 * @param endpoint 	The Web Services endpoint URL of the portal server to connect to for explicit login.
	 * @param username 	The username of a user account on the server used for explicit login.
	 * @param password 	The password for the supplied username.
	 * @return An <code>IRemoteSession</code> object representing the explicit remote login context.
	 * @exception MalformedURLException
	 *                   The supplied endpoint URL is malformed.
	 * @exception PortalException    
	 *                Some other error occurred. Inspect the
	 *                enclosed Throwable for error details.
	 * @exception RemoteException  
     *                A remote error occurred. Inspect the enclosed <code>RemoteException</code>
	 *                for error details.
	 */

	public static IRemoteSession getExplicitLoginContext(URL endpoint,
			String username, String password) throws MalformedURLException,PortalException,RemoteException {
			// A null endpoint throws NullPointerException from endpoint.toString() before any XP
			// call. The XP exceptions below are translated into the declared Java types, and any
			// other exception propagates unchanged.
			try {
				return
					new RemoteSessionWrapper(XPRemoteSessionFactory.GetExplicitLoginContext
						(endpoint.toString(),username,password));
        	}
        	catch(XPNullPointerException npe){
        	    throw new NullPointerException(npe.GetMessage());
        	}
        	catch(XPMalformedURLException malformed){
        		// The inner exception must be a MalformedURLException, otherwise this cast throws
        		// ClassCastException.
        		throw (MalformedURLException) malformed.GetInnerException();
        	}
        	catch(XPRemoteException remote){
        		// Portal-side failures are wrapped in PortalException with the inner cause. Other
        		// failures rethrow the inner exception itself, which must be a RemoteException for
        		// the cast to succeed.
        		if(remote.isPortalException()){
        			throw new PortalException(remote.GetInnerException());
        		}else{
        			throw (RemoteException)remote.GetInnerException();
        		}
        	}
	}
	
	/**
	 * Retrieve the IRemoteSession object representing an
	 * explicit remote login context for the given username and password,
	 * with the given session duration.
	 * <p>
	 * If the login is unsuccessful a {@link PortalException PortalException} or
	 * {@link RemoteException RemoteException} is thrown.
	 *
	 * @param endpoint 	The Web Services endpoint URL of the portal server to connect to for explicit login.
	 * @param username 	The username of a user account on the server used for explicit login.
	 * @param password 	The password for the supplied username.
	 * @param sessionDurationInMinutes the duration of the session in minutes, from 1 to 1440.
	 * @return An <code>IRemoteSession</code> object representing the explicit remote login context.
	 * @exception IllegalArgumentException
	 *                   The session duration is less than one minute or greater than one day.
	 * @exception MalformedURLException
	 *                   The supplied endpoint URL is malformed.
	 * @exception PortalException    
	 *                Some other error occurred. Inspect the
	 *                enclosed Throwable for error details.
	 * @exception RemoteException  
     *                A remote error occurred. Inspect the enclosed <code>RemoteException</code>
	 *                for error details.
	 */

	public static IRemoteSession getExplicitLoginContext(URL endpoint,
			String username, String password, int sessionDurationInMinutes) throws MalformedURLException,PortalException,RemoteException {
		// the duration must lie between one minute and one day
		if (sessionDurationInMinutes < 1)
			throw new IllegalArgumentException("Session Duration cannot be less than one minute.");
		// The upper bound is one day in minutes: 24 * 60 = 1440. So 1440 is accepted and 1441
		// rejected, while 0 and negatives fail the check above.
		if (sessionDurationInMinutes > (24 * 60))
			throw new IllegalArgumentException("Session Duration cannot be greater than one day.");
		// The range check runs before any login attempt, so an out-of-range duration never reaches
		// the XP layer.
		try {
			return
				new RemoteSessionWrapper(
					XPRemoteSessionFactory.GetExplicitLoginContext(
					endpoint.toString(),
					username,
					password,
					sessionDurationInMinutes));
		}
		catch (XPNullPointerException npe) {
			throw new NullPointerException(npe.GetMessage());
		}
		catch (XPMalformedURLException malformed) {
			throw (MalformedURLException) malformed.GetInnerException();
		}
		catch (XPRemoteException remote) {
			if (remote.isPortalException()) {
				throw new PortalException(remote.GetInnerException());
			} else {
				throw (RemoteException) remote.GetInnerException();
			}
		}

	}
	
	/**
	 * Retrieves an IRemoteSession object for the given endpoint and login token.
	 * 
	 * @param endpoint	The endpoint URL of the server.
	 * @param loginToken	The login token associated with the session.
	 * @return		IRemoteSession object for the endpoint and login token.
	 * 
	 * @exception MalformedURLException	The supplied endpoint URL is malformed.
	 */
	
	public static IRemoteSession getTokenContext(URL endpoint, String loginToken) throws MalformedURLException{

            // Unlike explicit login, only a malformed URL is translated here. Any other XP
            // exception, including a null pointer, propagates as it is.
            try{
				return new RemoteSessionWrapper(XPRemoteSessionFactory.GetTokenContext
                       (endpoint.toString(),loginToken));
			}
			catch(XPMalformedURLException malformed){
					throw (MalformedURLException) malformed.GetInnerException();
			}
	}
}
