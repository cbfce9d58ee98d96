package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.xp.IXPACL;
import com.lansadex.remote.prc.xp.IXPExtendedData;
import com.lansadex.remote.prc.xp.IXPObjectManager;
import com.lansadex.remote.prc.xp.IXPObjectQuery;
import com.lansadex.remote.prc.xp.IXPObjectQueryRow;
import com.lansadex.remote.prc.xp.XPACLEntryReadOnlyException;

import java.rmi.RemoteException;

/**
 * Adapts an IXPObjectManager to IObjectManager. Each method unwraps its arguments, delegates,
 * wraps a non-null result and returns null unchanged. XPMalformedURLException rethrows its inner
 * MalformedURLException. XPRemoteException becomes a PortalException when the portal reported it
 * and otherwise rethrows the inner RemoteException.
 */
class ObjectManagerWrapper implements IObjectManager
{
	private IXPObjectManager wrappedInterface;
	ObjectManagerWrapper(IXPObjectManager wrappedInterface)
	{
		this.wrappedInterface = wrappedInterface;
	}

	Object getUnderlyingObject()
	{
		return wrappedInterface;
	}

	public String toString()
	{
		return wrappedInterface.toString();
	}

	/**
	 * <p>
	 * Executes a query to retrieve the specified objects in the specified<br>
	 * order. By default, all objects will be returned between the start and<br>
	 * end offsets. For some object types, such as users, communities and groups,<br>
	 * it is possible to filter by additional parameters defined in QueryFilter<br>
	 * constants. <br><br>
	 * </p>
	 * <p>
	 * If specifying a filter for a particular property, the caller needs to<br>
	 * make sure to include that property in the <code>propsToReturn</code><br>
	 * argument so that it can access that value later if needed.<br><br>
	 * </p>
	 * <p>
	 * The role of the filter parameter values will depend on the filter type.<br>
	 * Namely, for a string property, FILTER_LESS_THAN will be considered as<br> 
	 * less than lexicographically, for a date property, FILTER_LESS_THAN will<br>
	 * be relative to the current date/time. FILTER_STARTING_WITH, FILTER_ENDING_WITH<br>
	 * and FILTER_HAS in this context will be case insensitive.<br><br><br><br>  
	 * </p>
	 * <p>
	 * The following filters can be used:<br><br>
	 * </p>
	 * 	<div style="margin-left: 30px">
	 * 	<b>USER/USERGROUP</b>:<br>
	 * 	<div style="margin-left: 10px">
	 * 		FILTER_PROFILESOURCE_IS: Filter to return results only belonging to the specified<br>
	 * 		user source. The values argument in this case should contain a single string<br>
	 * 		value for the user source ID. A value of 0 will be invalid.<br>
	 * 		FILTER_FTSQUERY: To limit the amount of results returned (assuming this<br>
	 * 		IObjectManager was initialized with valid query parameters), include this<br>
	 * 		filter and set its values to "portalusers_query" or "portalgroups_query" for<br>
	 * 		searching users and groups respectively before executing the actual query.<br>
	 * 	</div><br>
	 * </div>
	 * <br>
	 * 	<div style="margin-left: 30px">    
	 * 	<b>GROUP ONLY</b>:<br>
	 * 	<div style="margin-left: 10px">  
	 * 		FILTER_GROUPTYPE_IS: Filter to return only groups of a particular group type.<br>
	 * 		The values argument would contain a single string value that is used to match<br>
	 * 		the group type.<br><br>
	 * 	</div>
	 * </div>
	 * <div style="margin-left: 30px">    
	 * <b>COMMUNITY ONLY</b>:<br>
	 * <div style="margin-left: 10px">  
	 * 		FILTER_CATEGORY_IS: Filter to return only communities of a particular category.<br>
	 * 		The values argument would contain a single string value that is used to match<br>
	 * 		the category.<br><br>
	 * 	</div>
	 * </div>
	 * 
	 * @param folderID		Parent folder to search.
	 * @param startRow		1-based offset to start row.
	 * @param maxRows		number of rows to fetch.
	 * @param sortProperty	order by property.
	 * @param ascending		when false the order will be by descending.
	 * @param propsToReturn	array of properties to return
	 * @param filters	an array of filters to match
	 * 
	 */
	public IObjectQuery queryObjects( int folderID, int startRow, int maxRows, ObjectProperty sortProperty, boolean ascending, ObjectProperty[] propsToReturn, QueryFilter[] filters ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _folderID = folderID;
			int _startRow = startRow;
			int _maxRows = maxRows;
			// A null sortProperty fails here with NullPointerException before any remote call; the
			// catch blocks below do not translate it.
			XPObjectProperty _sortProperty = sortProperty.getUnderlyingProperty();
			boolean _ascending = ascending;
			// propsToReturn must be non-null, and an empty array passes through as an empty array.
			// Elements are unwrapped index by index so their order matches the caller's, and a
			// null element throws NullPointerException.
			XPObjectProperty[] _propsToReturn = new XPObjectProperty[propsToReturn.length];
			for ( int i = 0; i < propsToReturn.length; i++ )
			{
				XPObjectProperty _temp = propsToReturn[i].getUnderlyingProperty();
				_propsToReturn[i] = _temp;
			}

			// filters must also be non-null here; each QueryFilter is unwrapped the same way,
			// keeping its position.
			XPQueryFilter[] _filters = new XPQueryFilter[filters.length];
			for ( int i = 0; i < filters.length; i++ )
			{
				XPQueryFilter _temp = filters[i].GetUnderlyingObject();
				_filters[i] = _temp;
			}

			// Arguments keep the order of the public signature. startRow is 1-based, so startRow 1
			// with maxRows 20 asks for rows 1 to 20.
			IXPObjectQuery _resultRaw = wrappedInterface.queryObjects( _folderID, _startRow, _maxRows, _sortProperty, _ascending, _propsToReturn, _filters );
			// A null result from the underlying manager is returned as null rather than wrapped,
			// so callers must check for it.
			IObjectQuery _result = (_resultRaw == null) ? null : new ObjectQueryWrapper( _resultRaw );
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			// The inner exception itself is rethrown, not rewrapped, so callers see the original
			// MalformedURLException and its stack trace.
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			// isPortalException picks the checked type: true gives a new PortalException wrapping
			// the inner cause, false rethrows the inner exception as a RemoteException.
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}
	/**
	 * @see IObjectManager#queryObjects(int,int,int,ObjectProperty,boolean,ObjectProperty[],QueryFilter[])
	 * Uses null for the filters array.
	 */
	public IObjectQuery queryObjects( int folderID, int startRow, int maxRows, ObjectProperty sortProperty, boolean ascending ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _folderID = folderID;
			int _startRow = startRow;
			int _maxRows = maxRows;
			XPObjectProperty _sortProperty = sortProperty.getUnderlyingProperty();
			boolean _ascending = ascending;
			// Same translation as the full overload, but no properties or filters array is passed;
			// the underlying manager supplies those defaults.
			IXPObjectQuery _resultRaw = wrappedInterface.queryObjects( _folderID, _startRow, _maxRows, _sortProperty, _ascending );
			IObjectQuery _result = (_resultRaw == null) ? null : new ObjectQueryWrapper( _resultRaw );
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}
	/**
	 * @see IObjectManager#queryObjects(int,int,int,ObjectProperty,boolean,ObjectProperty[],QueryFilter[])
	 * Uses null for the filters array, and name for the objectproperties array
	 */
	public IObjectQuery queryObjects( int folderID, int startRow, int maxRows ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _folderID = folderID;
			int _startRow = startRow;
			int _maxRows = maxRows;
			// Only the folder and paging are given; the underlying manager chooses sort order,
			// properties and filters.
			IXPObjectQuery _resultRaw = wrappedInterface.queryObjects( _folderID, _startRow, _maxRows );
			IObjectQuery _result = (_resultRaw == null) ? null : new ObjectQueryWrapper( _resultRaw );
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}
	/**
	 * @see IObjectManager#queryObjects(int,int,int,ObjectProperty,boolean,ObjectProperty[],QueryFilter[])
	 * Uses all parameters default, except for folderID
	 */
	public IObjectQuery queryObjects( int folderID ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _folderID = folderID;
			// Only the folder is given; paging and every other setting use the underlying
			// manager's defaults.
			IXPObjectQuery _resultRaw = wrappedInterface.queryObjects( _folderID );
			IObjectQuery _result = (_resultRaw == null) ? null : new ObjectQueryWrapper( _resultRaw );
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}
	/**
	 * @see IObjectManager#queryObjects(int,int,int,ObjectProperty,boolean,ObjectProperty[],QueryFilter[])
	 * Uses all default parameters
	 */
	public IObjectQuery queryObjects() throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			// Every query setting is left to the underlying manager's defaults.
			IXPObjectQuery _resultRaw = wrappedInterface.queryObjects();
			IObjectQuery _result = (_resultRaw == null) ? null : new ObjectQueryWrapper( _resultRaw );
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}

	/**
	 * Retrieves a single object
	 *
	 * @param objectID	id of the object to query
	 */
	public IObjectQueryRow querySingleObject( int objectID ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _objectID = objectID;
			IXPObjectQueryRow _resultRaw = wrappedInterface.querySingleObject( _objectID );
			// The row is wrapped so that its property getters translate XP exceptions; a null row
			// is returned as null.
			IObjectQueryRow _result = (_resultRaw == null) ? null : new ObjectQueryRowWrapper( _resultRaw );
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}

	/**<p>
	 * Returns the extended data associated with the request object.
	 *
	 * Note: not all object classes have this data.  If called with
	 * a class ID not supporting extended data a null will be returned.
	 * 
	 * @param objectID The Object ID.
	 */
	public IExtendedData queryExtendedData( int objectID ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _objectID = objectID;
			IXPExtendedData _resultRaw = wrappedInterface.queryExtendedData( _objectID );
			// Null means the object's class carries no extended data, and it is passed on without
			// wrapping.
			IExtendedData _result = (_resultRaw == null) ? null : new ExtendedDataWrapper( _resultRaw );
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}
	/**<p>
	 * Returns the UUID string associated with the specified object ID
	 * </p>
	 * 
	 * @param objectID	The object ID of the object to get the UUID of
	 */
	public String lookupUUID( int objectID ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _objectID = objectID;
			// The UUID string is returned as received, null included.
			String _resultRaw = wrappedInterface.lookupUUID( _objectID );
			String _result = _resultRaw;
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}
	/**<p>
	 * Returns an array of object ID's of the Community objects that reference the specified
	 * portlet.
	 * </p>
	 * 	
	 * @param portletID	The Portlet object's ID to check for in Community objects
	 * 
	 *
	 */
	public int[] queryCommunitiesForPortlet( int portletID ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _portletID = portletID;
			// The ID array is returned without wrapping; int[] needs no conversion.
			int[] _resultRaw = wrappedInterface.queryCommunitiesForPortlet( _portletID );
			int[] _result = _resultRaw;
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}
	/**<p>
	 * Returns the ID associated with the specified UUID
	 * </p>
	 * 
	 * @param UUID 	The UUID string to get the ObjectID of
	 * 
	 */
	public int lookupObjectID( String UUID ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			String _UUID = UUID;
			// The int result passes straight through; a primitive needs no wrapping or null check.
			int _resultRaw = wrappedInterface.lookupObjectID( _UUID );
			int _result = _resultRaw;
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}
	/**<p>
	 * Returns the access control list of the targeted object.
	 * </p>
	 *
	 * <p>
	 * Some ACL's are read only.  Modifying the entries in such an ACL is <b>not</b>
	 * detected until a call to <code>updateACL</code>, which then throws an
	 * <code>ACLEntryReadOnlyException</code>.
	 * </p>
	 *
	 *	@param objectID		The object ID of the object to get access control for.
	 */
	public IACL queryACL( int objectID ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _objectID = objectID;
			IXPACL _resultRaw = wrappedInterface.queryACL( _objectID );
			// Read-only ACLs are still returned here; their read-only state is reported only when
			// updateACL is called.
			IACL _result = (_resultRaw == null) ? null : new ACLWrapper( _resultRaw );
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPIllegalArgumentException _e ) 
		{
			// Only the message survives; the XP exception is not kept as the cause.
			throw new java.lang.IllegalArgumentException( _e.GetMessage() );
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}
	/**<p>
	 * Updates the access control list of the targeted object.
	 * </p>
	 * 
	 * @param objectID The Object ID of the object to update the access control for.
	 * @param acl The access control list. 
	 * 
	 */
	public void updateACL( int objectID, IACL acl ) throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			int _objectID = objectID;
			// acl must be an ACLWrapper created by this package, such as one from queryACL; any
			// other IACL implementation fails with ClassCastException. Null is passed down as
			// null.
			IXPACL _acl = (acl == null) ? null : (IXPACL) ((ACLWrapper) acl).getUnderlyingObject();
			wrappedInterface.updateACL( _objectID, _acl );
		}
		catch ( XPMalformedURLException _e ) 
		{
			throw (java.net.MalformedURLException) _e.GetInnerException();
		}
		catch ( XPIllegalArgumentException _e ) 
		{
			throw new java.lang.IllegalArgumentException( _e.GetMessage() );
		}
		catch ( XPACLEntryReadOnlyException _e ) 
		{
			// Changes to read-only ACL entries first surface here, as a checked
			// ACLEntryReadOnlyException wrapping the XP exception.
			throw new com.lansadex.remote.prc.ACLEntryReadOnlyException( _e );
		}
		catch ( XPRemoteException _e ) 
		{
			if ( _e.isPortalException() ) 
				throw new com.lansadex.remote.prc.PortalException (_e.GetInnerException());
			else
				throw (java.rmi.RemoteException) _e.GetInnerException();

		}
		
	}

}
