/*
 * Runs object queries for one object class through the session's query procedures. Every
 * queryObjects overload funnels into QueryObjectsInternal, which fills in defaults for folder, row
 * window, sort property and property mask, then wraps the result as an XPObjectQuery that holds
 * this manager. querySingleObject reuses that path with an ObjectID filter, and XPObject's
 * constructor calls it to load existing objects. The remaining methods pass the login token and
 * class code straight to the query procedures or to the session's ACL persistence.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPQueryProcedures;
import com.lansadex.remote.prc.procedural.xp.XPEODValue;
import com.lansadex.remote.prc.procedural.xp.XPIntQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPObjectIdentifier;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPOperator;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;

/**
 * <p>XPObjectManager class.</p>
 *
 *
 */
public class XPObjectManager implements IXPObjectManager
{
	    //folder id meaning all folders
	    private static final int ALL_FOLDERS = -1;
    
	    //row count meaning all rows
	    private static final int ALL_ROWS = -1;

	    //reference to the remote session
	    protected XPRemoteSession session;
	    //the class of object this manager deals with
	    protected XPObjectClass clazz;
	    
	    /**
	     * <p>Constructor for XPObjectManager.</p>
	     *
	     * @param session a non-null remote session. 
	     * @param clazz are of com.lansadex.remote.prc.xp.XPObjectClass
	     */
	    public XPObjectManager(XPRemoteSession session, XPObjectClass clazz) 
	    {
	    	this.session = session;
	    	this.clazz = clazz;
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public IXPObjectQuery queryObjects(int folderID, int startRow, int maxRows,
	            										XPObjectProperty sortProperty, 
	            										boolean ascending, XPObjectProperty[] propsToQuery, XPQueryFilter[] filters)	    
	    throws XPMalformedURLException,
            XPRemoteException 
	    {
		    	// -1 asks for all properties and stays so when propsToQuery is null.
		    	int propsToQueryID = -1/*all properties*/;
		    	if (propsToQuery != null)
		    	{
		    		// XPObjectProperty.toInteger combines the property array into the single
		    		// integer mask that QueryObjectData takes.
		    		propsToQueryID = XPObjectProperty.toInteger(propsToQuery);
		    	}
	        return QueryObjectsInternal(folderID, startRow, maxRows, sortProperty, ascending, propsToQueryID, filters);
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public IXPObjectQuery queryObjects(int folderID, int startRow, int maxRows,
	            										XPObjectProperty sortProperty, 
	            										boolean ascending) 
	    throws XPMalformedURLException,
        XPRemoteException 
	    {
	    	// Sort property and order come from the caller; all properties are requested and no
	    	// filters are applied.
	    	return QueryObjectsInternal(folderID, startRow, maxRows, sortProperty, ascending, -1/*all properties*/, null);
	    }
	    
	    /**
	     * {@inheritDoc}
	     */
	    public IXPObjectQuery queryObjects(int folderID, int startRow, int maxRows) 
	    throws XPMalformedURLException,
        XPRemoteException 
	    {
	    	// A null sort property makes QueryObjectsInternal sort by object ID, here in ascending
	    	// order.
	    	return QueryObjectsInternal(folderID, startRow, maxRows, null/*sort by id*/, true, -1, null);
	    }
	    
	    /**
	     * {@inheritDoc}
	     */
	    public IXPObjectQuery queryObjects(int folderID)
	      throws XPMalformedURLException, XPRemoteException 
	    {
	    	// Starts at row 0 with ALL_ROWS (-1), so the whole folder comes back in one query.
	    	return QueryObjectsInternal(folderID, 0, ALL_ROWS, null, true, -1, null);
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public IXPObjectQuery queryObjects()
	      throws XPMalformedURLException, XPRemoteException 
	    {
	    	// ALL_FOLDERS (-1) widens the query to every folder, with all rows and all properties.
	    	return QueryObjectsInternal(ALL_FOLDERS/*all folders*/, 0, ALL_ROWS, null, true, -1, null);
	    }

	    
	    //runs the object query; a null sort property sorts by object id
	    private IXPObjectQuery QueryObjectsInternal(int folderID, int startRow, int maxRows,
	            										XPObjectProperty sortProperty, 
	            										boolean ascending, int propertyMask, XPQueryFilter[] filters) 
	    
	    throws	XPMalformedURLException,
            	XPRemoteException 
	    {
	    	   //query objects
	        IXPQueryProcedures queryProcedures = GetQueryProcedures();
	       
	        int propID = 0;
	        // Without a sort property the ObjectID code is used, so a sort code is passed even
	        // when the caller gave none.
	        if (null != sortProperty)
	        {
	        	propID = sortProperty.toInteger();
	        }
	        else
	        {
	            //make the sort property object be the id propeorty
	            propID = XPObjectProperty.ObjectID.toInteger();
	        }
	        
	        // Arguments follow QueryObjectData's order: token, class code, property mask, folder,
	        // sort code, ascending flag, start row, max rows and filters. Filters may be null.
	        XPQueryResult queryResult = queryProcedures.QueryObjectData(this.GetLoginToken(), clazz.toInteger(),
	        												propertyMask, folderID, propID, ascending,
	        												startRow, maxRows, filters );
	        // This manager is handed to the query along with the result and class, whereas the
	        // document and My Pages queries pass null.
	        return (new XPObjectQuery(queryResult, clazz, this));
	    }
	    
	    
	    /**
	     * {@inheritDoc}
	     */
	    public IXPObjectQueryRow querySingleObject(int objectID)
	    	throws XPMalformedURLException,
	    	XPRemoteException 
 	    {
	        //construct filter array with one entry
	        XPQueryFilter filter = new XPIntQueryFilter(XPObjectProperty.ObjectID, XPOperator.Equals, objectID);
	        // A single Equals filter on ObjectID narrows the query to one ID.
	        XPQueryFilter[] filters = {filter};
	        
	        // ALL_FOLDERS and ALL_ROWS are used because the object's folder is not known here; the
	        // ID filter alone limits the result.
	        IXPObjectQuery query = QueryObjectsInternal(ALL_FOLDERS, 0, ALL_ROWS, null, true, -1, filters);
		  
		    // Exactly one row is the expected case; for example, ID 42 matching one object returns
		    // row 0.
		    if (query.getRowCount() == 1)
		    {
		    	return ( ( query.getRow(0) ) );
		    }
		    else if (query.getRowCount() < 1)
		    {
		    	// No match returns null instead of throwing; XPObject's constructor turns that
		    	// null into XPNoSuchObjectException.
		    	return null;
		    }
		    else
		    {
		    	// More than one row for a single ID is treated as an error.
		    	throw new XPException("The query for this object ID returned multiple objects.");
		    }
 	    }
 	    

	    public IXPExtendedData queryExtendedData(int objectID)
        throws  XPMalformedURLException,
        	    XPRemoteException 
        {
	    	 IXPQueryProcedures queryProcedures = GetQueryProcedures();
	    	 // The server returns the object's extended name/value pairs, looked up by object ID
	    	 // and this manager's class code.
	    	 XPEODValue[] extendedDataPairs = queryProcedures.QueryExtendedObjectData(GetLoginToken(), objectID, clazz.toInteger());
	       	 XPExtendedData extendedData = new XPExtendedData();
	         // An empty array yields an XPExtendedData with no names.
	         for (int i = 0; i < extendedDataPairs.length; i++)
	         	{
	        		// Pairs are added in array order, so a name repeated later overwrites the
	        		// earlier value.
	        		extendedData.AddExtendedData(extendedDataPairs[i].name, extendedDataPairs[i].val);
	         	}
	         return extendedData;
        }

	    /**
	     * {@inheritDoc}
	     */
	    public String lookupUUID(int objectID)
	    	throws XPMalformedURLException, XPRemoteException 
	    {
	    	IXPQueryProcedures queryProcedures = GetQueryProcedures();
	    	// Passes this manager's class code together with the object ID.
	    	return queryProcedures.LookupUUID(GetLoginToken(), objectID, clazz.toInteger());
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public int lookupObjectID(String UUID)
	    	throws XPMalformedURLException, XPRemoteException 
	    {
	    	IXPQueryProcedures queryProcedures = GetQueryProcedures();
	    	XPObjectIdentifier objectIdentifier = queryProcedures.LookupObjectID(GetLoginToken(), UUID);
	    	// The lookup uses the UUID alone, without the class code, and only the objectID field
	    	// of the returned identifier is kept.
	    	return objectIdentifier.objectID;
	    }
	    
	    /**
	     * {@inheritDoc}
	     */
	    public int[] queryCommunitiesForPortlet(int portletID)
            throws XPMalformedURLException, XPRemoteException{
              IXPQueryProcedures queryProcedures = GetQueryProcedures();
              int[] communityIDs = queryProcedures.QueryCommunitiesForPortlet(GetLoginToken(), portletID);
              return communityIDs;
            }

	    /**
	     * <p>This sets objects ACL.</p>
	     *
	     * @param objectID objectID of the object ACL is about.
	     * @param acl an element of IXPACL.
	     * @throws com.lansadex.openfoundation.util.XPMalformedURLException if any.
	     * @throws com.lansadex.openfoundation.extension.XPRemoteException if any.
	     * @throws com.lansadex.remote.prc.xp.XPACLEntryReadOnlyException if any.
	     * @throws com.lansadex.openfoundation.util.XPIllegalArgumentException if any.
	     */
	    public void updateACL(int objectID, IXPACL acl)
	      throws XPMalformedURLException, XPRemoteException, XPACLEntryReadOnlyException, XPIllegalArgumentException
	      {
	        // ACL changes go through the session's ACL persistence with this manager's class
	        // rather than through the query procedures.
	        session.getAclPersistence().UpdateACL(objectID, clazz, acl);
	      }

	    /** {@inheritDoc} */
	    public IXPACL queryACL(int objectID)
	            throws XPMalformedURLException, XPRemoteException, XPIllegalArgumentException
	    {
	      // Reads the ACL through the same persistence object, keyed by object ID and class.
	      return session.getAclPersistence().QueryACL(objectID, clazz);
	    }

	    /**
	     * <p>GetQueryProcedures.</p>
	     *
	     * @return a {@link com.lansadex.remote.prc.procedural.xp.IXPQueryProcedures} object.
	     * @throws com.lansadex.openfoundation.util.XPMalformedURLException if any.
	     * @throws com.lansadex.openfoundation.extension.XPRemoteException if any.
	     */
	    IXPQueryProcedures GetQueryProcedures() throws XPMalformedURLException, XPRemoteException 
	      {
	        // Fetched from the session on each call rather than held in a field.
	        return session.getQueryProcedures();
	      }
	    
	    /**
	     * <p>GetLoginToken.</p>
	     *
	     * @return a {@link java.lang.String} object.
	     */
	    String GetLoginToken()
	      {
	        return (session.getLoginToken());
	      }
}
