package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.instrumentation.PRCLogger;
import com.lansadex.remote.prc.procedural.xp.IXPQueryInterfaceProcedures;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Represents the QueryInterface APIs to external callers.
 *
 *
 */
public class QueryInterfaceProcedures implements IXPQueryInterfaceProcedures
{
    private static final String QUERYINTERFACE = "QueryInterface";

    private String url;

    private QueryInterfaceAPI queryInterfaceAPIPort;

    /**
     * Constructor, sets the URL of this given service instance.
     * @param url url of the service to connect to.
     * @throws XPMalformedURLException if the URL is not properly formed.
     */
    public QueryInterfaceProcedures(String url) throws XPMalformedURLException
    {
        // Stored as passed, so GetEndpoint returns the caller's exact string.
        this.url = url;
        // Only failures are logged here. There is no BeforeRemoteCall/AfterRemoteCall pair as in
        // the call methods.
        PRCLogger logger = new PRCLogger(QUERYINTERFACE, "constructor");
        URL serviceURL;
        try
        {
            serviceURL = new URL(url);
        }
        catch (MalformedURLException e)
        {
            logger.LogException(e);
            throw new XPMalformedURLException(e);
        }
        
        try
        {
            QueryInterfaceAPIServiceLocator locator = new QueryInterfaceAPIServiceLocator();
            // The stub is bound to serviceURL, not to the locator's default address.
            queryInterfaceAPIPort = locator.getQueryInterfaceAPI(serviceURL);
        }
        catch (ServiceException e)
        {
            logger.LogException(e);
            // Locator failures surface as XPServiceException, not as XPMalformedURLException.
            throw new XPServiceException(e);
        }
    }

    /**
     * Gets the endpoint URL.
     */
    public String GetEndpoint()
    {
        return this.url;
    }

    /**
     * Gets the version information for the service.
     * @return version information for the service.
     */
    public String GetVersionInfo() throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(QUERYINTERFACE, "GetVersionInfo");
        // AfterRemoteCall sits in finally, so every BeforeRemoteCall is matched even when the call
        // throws.
        logger.BeforeRemoteCall();
        try
        {
            return queryInterfaceAPIPort.getVersionInfo();           
        }
        catch (RemoteException e)
        {
            // Only RemoteException is logged before wrapping. Runtime exceptions pass through
            // unlogged, though AfterRemoteCall still runs.
            logger.LogException(e);
            throw new XPRemoteException(e);
        }
        finally
        {
            logger.AfterRemoteCall();
        }
    }

    /**
     * Queries the interface.
     * @return String
     * @param sInterfaceID InterfaceID to query
     */
    public String QueryInterface(String sInterfaceID) throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(QUERYINTERFACE, "QueryInterface");
        logger.BeforeRemoteCall();
        try
        {
            return queryInterfaceAPIPort.queryInterface(sInterfaceID);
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
     * Query the supported interface.
     * 
     * @return Returned UUID of object that supports the interface
     * @param sLoginToken Login token string, or empty string if anonymous access is used
     * @param sInterfaceID InterfaceID to query
     * @param sUUID UUI string provided by a valid Lansadex object
     */
    public String QueryInterface(String sLoginToken, String sInterfaceID, String sUUID) throws XPRemoteException
    {
        // Shares the log name "QueryInterface" with the one-argument overload, so log entries do
        // not tell them apart.
        PRCLogger logger = new PRCLogger(QUERYINTERFACE, "QueryInterface");
        logger.BeforeRemoteCall();
        try
        {
            // Maps to the queryInterfaceUUID operation, not queryInterface.
            return queryInterfaceAPIPort.queryInterfaceUUID(sLoginToken, sInterfaceID, sUUID);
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
