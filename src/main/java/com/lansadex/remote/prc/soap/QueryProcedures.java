package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.instrumentation.PRCLogger;
import com.lansadex.remote.prc.procedural.xp.IXPQueryProcedures;
import com.lansadex.remote.prc.procedural.xp.XPEODValue;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;
import com.lansadex.remote.prc.procedural.xp.XPObjectIdentifier;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Called from external callers when using SOAP.
 * 
 *   
 */
public class QueryProcedures implements IXPQueryProcedures
{
    private static final String QUERY = "Query";

    private String url;

    private QueryAPI queryAPIPort;

    /**
     * Create the class and set the URL to the given value.
     * @param url URL to set for this instance.
     */
    public QueryProcedures(String url) throws XPMalformedURLException
    {
        // Stored as passed; the URL object is only used to build the stub.
        this.url = url;
        PRCLogger logger = new PRCLogger(QUERY, "constructor");
        // Unlike the other constructors, this one brackets stub creation with BeforeRemoteCall and
        // AfterRemoteCall.
        logger.BeforeRemoteCall();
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
            QueryAPIServiceLocator locator = new QueryAPIServiceLocator();
            // The stub is bound to serviceURL rather than the locator's default address.
            queryAPIPort = locator.getQueryAPI(serviceURL);
        }
        catch (ServiceException e)
        {
            logger.LogException(e);
            // Locator failures surface as XPServiceException, not XPMalformedURLException.
            throw new XPServiceException(e);
        }
        finally
        {
            logger.AfterRemoteCall();
        }
    }
    /**
     * Gets version information for the Query APIs.
     * @return version information
     */
    public String GetVersionInfo() throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(QUERY, "GetVersionInfo");
        // AfterRemoteCall is in finally, so each BeforeRemoteCall is matched even when the call
        // throws. The other methods follow the same pattern.
        logger.BeforeRemoteCall();
        try
        {
            return queryAPIPort.getVersionInfo();
        }
        catch (RemoteException e)
        {
            // Only RemoteException is logged and wrapped as XPRemoteException. Runtime exceptions
            // propagate unwrapped.
            logger.LogException(e);
            throw new XPRemoteException(e);
        }
        finally
        {
            logger.AfterRemoteCall();
        }
    }

    /**
     * Looks up an internal ObjectID structure using the given parameters.
     * @return an XPObjectIdentifier object
     * @param sLoginToken Login token string for the current logged in session
     * @param sObjectUUID UUID of the object to look up
     */
    public XPObjectIdentifier LookupObjectID(String sLoginToken, String sObjectUUID) throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(QUERY, "LookupObjectID");
        logger.BeforeRemoteCall();

        try
        {
            PTObject objectID = queryAPIPort.lookupObjectID(sLoginToken, sObjectUUID); 
            // XPObjectIdentifier takes the class ID first, the reverse of LookupUUID's
            // object-then-class parameter order.
            XPObjectIdentifier authoredID = new XPObjectIdentifier(objectID.getClassID(),objectID.getObjectID());
            return authoredID;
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
     * Looks up and returns a GID string from an ObjectID.
     * @param sLoginToken Login token string for the current logged in session
     * @param nObjectID Id to look up
     * @param nClassID Id to look up
     */
    public String LookupUUID(String sLoginToken, int nObjectID, int nClassID) throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(QUERY, "LookupUUID");
        logger.BeforeRemoteCall();
        try
        {
            // Arguments reach the remote call in the same object-then-class order as received.
            String returnValue = queryAPIPort.lookupUUID(sLoginToken, nObjectID, nClassID);            
            return returnValue;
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
     * Gets the IDs of the communities that contain the given portlet.
     */
    public int[] QueryCommunitiesForPortlet(String sLoginToken, int nPortletID) throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(QUERY, "QueryCommunitiesForPortlet");
        logger.BeforeRemoteCall();
        try
        {
            // The array from the stub is returned directly, without a copy here.
            int[] returnValue = queryAPIPort.queryCommunitiesForPortlet(sLoginToken, nPortletID);            
            return returnValue;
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
     * Gets the extended object data of the given object.
     */
    public XPEODValue[] QueryExtendedObjectData(String sLoginToken, int nObjectID, int nClassID) throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(QUERY, "QueryExtendedObjectData");
        logger.BeforeRemoteCall();
        try
        {
            // Uses the same object-then-class order as LookupUUID. The SOAP EODValue array is
            // converted to XPEODValue before returning.
            EODValue[] returnValue = queryAPIPort.queryExtendedObjectData(sLoginToken, nObjectID, nClassID);            
            return HelperClassConverter.EODValueArrayToXPEODValueArray(returnValue);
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
     * Runs a fast query on the database using the given parameters.
     * @return an XPQueryResult object
     * @param sLoginToken Login token string for the current logged in session
     * @param nObjectClass class of the objects to query
     * @param nPropIDMask mask of the properties to return
     * @param nFolderID folder to query
     * @param nSortProperty property to sort by
     * @param bAscending whether to sort ascending
     * @param nSkipRows number of rows to skip
     * @param nMaxRows maximum number of rows to return
     * @param aQuery query filters
     */
    public XPQueryResult QueryObjectData(String sLoginToken, int nObjectClass, int nPropIDMask, int nFolderID, int nSortProperty, boolean bAscending, int nSkipRows, int nMaxRows, XPQueryFilter[] aQuery) throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(QUERY, "QueryObjectData");
        logger.BeforeRemoteCall();
        try
        {
            // The SOAP operation takes the sort direction as an int, so true becomes 1 and false
            // becomes 0.
            int iAscending;
            if(bAscending)
            {
            	iAscending = 1;
            }
            else
            {
            	iAscending = 0;
            }
	    	// Filters are converted before the remote call, so a conversion failure means no
	    	// request is sent.
	    	QueryFilter aFilter[] = HelperClassConverter.XPQueryFilterArrayToQueryFilterArray(aQuery);

            // nSkipRows and nMaxRows pass through unchanged. For example, 20 and 10 ask the
            // service to skip 20 rows and return at most 10.
            QueryResult queryResultRaw = queryAPIPort.queryObjectData(sLoginToken, nObjectClass, nPropIDMask, nFolderID, nSortProperty, iAscending, nSkipRows, nMaxRows, aFilter);
            XPQueryResult queryResult;
            // Conversion runs inside the try, so AfterRemoteCall is logged only after the result
            // is converted.
            queryResult = HelperClassConverter.QueryResultToXPQueryResult(queryResultRaw);
            return queryResult;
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
     * Gets the settings for an external data source.
     * @return an array of XPNamedValue objects.
     * @param sLoginToken Login token string for the current logged in session
     * @param nDataSourceID ID of the data source 
     */
    public XPNamedValue[] ReadDataSourceSettings(String sLoginToken, int nDataSourceID) throws XPRemoteException
    {
        PRCLogger logger = new PRCLogger(QUERY, "ReadDataSourceSettings");
        logger.BeforeRemoteCall();
        try
        {
            NamedValue[] returnValue = queryAPIPort.readDataSourceSettings(sLoginToken, nDataSourceID);
            // SOAP NamedValue entries are converted to XPNamedValue for callers.
            return HelperClassConverter.NamedValueArrayToXPNamedValueArray(returnValue);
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
