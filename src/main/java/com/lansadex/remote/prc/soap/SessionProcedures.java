package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.instrumentation.PRCLogger;
import com.lansadex.remote.prc.procedural.xp.IXPSessionProcedures;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * The class that the callers use to call the remote services.
 *
 */
public class SessionProcedures implements IXPSessionProcedures
{
    private static final String SESSION = "Session";

    private String url;

    private SessionAPI sessionAPIPort;

    /**
     * Constructor for the class that sets the URL for the given instance.
     * Creates a proxy for the service.
     * @param url the URL to set for the new instance.
     */
    public SessionProcedures(String url) throws XPMalformedURLException
    {
        // Stored as passed. Construction still fails if the value is not a valid URL.
        this.url = url;
        URL serviceURL;
        // This constructor logs nothing, unlike the other Procedures classes, so bad URLs and
        // locator failures reach callers without a log entry.
        try {
            serviceURL = new URL(url);
        }
        catch (MalformedURLException e)
        {
            throw new XPMalformedURLException(e);
        }
        try
        {
            SessionAPIServiceLocator locator = new SessionAPIServiceLocator();
            sessionAPIPort = locator.getSessionAPI(serviceURL);
        }
        catch (ServiceException e)
        {
            // Locator failures surface as XPServiceException rather than XPMalformedURLException.
            throw new XPServiceException(e);
        }
    }
    
    /**
     * Gets a list of groups to which the current user belongs.
     * @param sSessionID current logged in session
     * @return an array containing the group IDs.
     */
    public int[] GetCurrentUserGroupMembership(String sSessionID) throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(SESSION, "GetCurrentUserGroupMembership");
        // AfterRemoteCall is in finally, so each BeforeRemoteCall is matched even when the call
        // throws.
        logger.BeforeRemoteCall();
        try
        {
            return sessionAPIPort.getCurrentUserGroupMembership(sSessionID);
        }
        catch (RemoteException e)
        {
            // Only RemoteException is logged before it is wrapped in XPRemoteException.
            logger.LogException(e);
            throw new XPRemoteException(e);
        }
        finally
        {
            logger.AfterRemoteCall();
        }
    }

    /**
     * Gets the version information for the Session APIs.
     * @return version information
     */
    public String GetVersionInfo() throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(SESSION, "GetVersionInfo");
        logger.BeforeRemoteCall();
    
        try
        {
            return sessionAPIPort.getVersionInfo();
        }
        catch (RemoteException e)
        {
            logger.LogException(e);
            throw new XPRemoteException(e);
        }
        finally
        {
            logger.AfterRemoteCall();
        }
    }

    /**
     * Logs a user into the system using the given parameters.
     * @return String with Session ID
     * @param sUserName Username of user attempting login
     * @param sPassword Password of user attempting login
     */
    public String Login(String sUserName, String sPassword) throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(SESSION, "Login");
        logger.BeforeRemoteCall();
        try
        {
            // Returns the service's login token unchanged. GetCurrentUserGroupMembership expects
            // this token as sSessionID.
            return sessionAPIPort.login(sUserName, sPassword);
        }
        catch (RemoteException e)
        {
            logger.LogException(e);
            throw new XPRemoteException(e);
        }
        finally
        {
            logger.AfterRemoteCall();
        }
    }

    /**
     * Logs a user into the system using the given parameters.
     * @return String with Session ID
     * @param sUserName Username of user attempting login
     * @param sPassword Password of user attempting login
     * @param nSessionDuration Length of time (in minutes) session is to be valid
     */
    public String Login(String sUserName, String sPassword, int nSessionDuration) throws XPRemoteException
    {
        // Shares the log name "Login" with the two-argument overload, so logs do not tell them
        // apart.
        PRCLogger logger = new PRCLogger(SESSION, "Login");
        logger.BeforeRemoteCall();
        try
        {
            // nSessionDuration is passed as minutes to loginWithDuration, with no range check
            // here.
            return sessionAPIPort.loginWithDuration(sUserName, sPassword, nSessionDuration);
        }
        catch (RemoteException e)
        {
            logger.LogException(e);
            throw new XPRemoteException(e);
        }
        finally
        {
            logger.AfterRemoteCall();
        }
    }
}
