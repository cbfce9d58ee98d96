package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.xp.IXPExtendedData;
import com.lansadex.remote.prc.xp.IXPObjectQueryRow;
import com.lansadex.remote.prc.xp.XPObjectClass;
import com.lansadex.remote.prc.xp.XPPropertyNotRequestedException;

import java.rmi.RemoteException;

/**
 * Adapts an IXPObjectQueryRow to IObjectQueryRow. Getters turn XPPropertyNotRequestedException
 * into PropertyNotRequestedException, and typed getters turn XPClassCastException into
 * ClassCastException; only the message is carried over.
 */
class ObjectQueryRowWrapper implements IObjectQueryRow
{
	private IXPObjectQueryRow wrappedInterface;
	ObjectQueryRowWrapper(IXPObjectQueryRow wrappedInterface)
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
	 * Unlike the other getters, this one and getID translate no exceptions.
	 */
	public String getName()
	{
		String _resultRaw = wrappedInterface.getName();
		String _result = _resultRaw;
		return _result;
	}
	public String getDescription()
	{
		try
		{
			String _resultRaw = wrappedInterface.getDescription();
			String _result = _resultRaw;
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		
	}
	public int getID()
	{
		int _resultRaw = wrappedInterface.getID();
		int _result = _resultRaw;
		return _result;
	}
	public ObjectClass getObjectClass()
	{
		XPObjectClass _resultRaw = wrappedInterface.getObjectClass();
		// ObjectClass.parse returns null for a code with no ObjectClass constant, so this can
		// return null. A null XP class fails with NullPointerException.
		ObjectClass _result = ObjectClass.parse( _resultRaw.toInteger() );
		return _result;
	}
	public int getParentFolderID()
	{
		try
		{
			int _resultRaw = wrappedInterface.getParentFolderID();
			int _result = _resultRaw;
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		
	}
	public java.util.Date getLastModified()
	{
		try
		{
			XPDateTime _resultRaw = wrappedInterface.getLastModified();
			// XP2NativeConverter turns the XPDateTime into a java.util.Date; the cast assumes that
			// result type.
			java.util.Date _result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert( _resultRaw );
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		
	}
	public java.util.Date getCreated()
	{
		try
		{
			XPDateTime _resultRaw = wrappedInterface.getCreated();
			java.util.Date _result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert( _resultRaw );
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		
	}
	public int getOwner()
	{
		try
		{
			int _resultRaw = wrappedInterface.getOwner();
			int _result = _resultRaw;
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		
	}
	/**
	 * <p>
	 * Returns the string value of the specified requested property.
	 * If it is not the type of property requested a ClassCastException will
	 * be thrown  
	 * </p>
	 * <p>
	 * Dates cannot be returned as strings from this function, they must be<br>
	 * Retrieved using getDateValue().                                     <br>
	 * </p>
	 * <p>
	 * A PropertyNotRequestedException will be thrown if the requested     <br>
	 * property was not initially requested when the query was made.       <br>
	 * </p>
	 * 
	 * @param prop	The ObjectProperty to retrieve.
	 * @throws ClassCastException             If the property can not be cast to a string (e.g. dates)
	 * @throws PropertyNotRequestedException  If the property was not requested when the query 
	 *                                        was executed.
	 */
	public String getStringValue( ObjectProperty prop )
	{
		try
		{
			// A null prop fails here with NullPointerException, which is not translated.
			XPObjectProperty _prop = prop.getUnderlyingProperty();
			String _resultRaw = wrappedInterface.getStringValue( _prop );
			String _result = _resultRaw;
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		catch ( XPClassCastException _e ) 
		{
			throw new java.lang.ClassCastException( _e.GetMessage() );
		}
		
	}
	/**
	 * <p>
	 * Returns the integer value of the specified requested property.
	 * If it is not the type of property requested a ClassCastException will
	 * be thrown.
	 * </p>
	 * A PropertyNotRequestedException will be thrown if the requested      <br>
	 * property was not initially requested when the query was made.        <br>
	 * 
	 * @param prop	The ObjectProperty to retrieve.
	 * @throws ClassCastException             If the property can not be cast to an int
	 * @throws PropertyNotRequestedException  If the property was not requested when the query 
	 *                                        was executed.
	 */
	public Integer getIntegerValue( ObjectProperty prop )
	{
		try
		{
			XPObjectProperty _prop = prop.getUnderlyingProperty();
			XPInteger _resultRaw = wrappedInterface.getIntegerValue( _prop );
			// The cast assumes XP2NativeConverter yields an Integer for an XPInteger.
			Integer _result = (Integer) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert( _resultRaw );
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		catch ( XPClassCastException _e ) 
		{
			throw new java.lang.ClassCastException( _e.GetMessage() );
		}
		
	}
	/**
	 * <p>
	 * Returns the date and time value of the specified requested property.
	 * If it is not the type of property requested a ClassCastException will
	 * be thrown.
	 * </p>
	 * <p>
	 * A PropertyNotRequestedException will be thrown if the requested       <br>
	 * property was not initially requested when the query was made.         <br>
	 * </p>
	 * 
	 * @param prop	The ObjectProperty to retrieve.
	 * @throws ClassCastException             If the property can not be cast into a local date/time.
	 * @throws PropertyNotRequestedException  If the property was not requested when the query 
	 *                                        was executed.
	 */
	public java.util.Date getDateValue( ObjectProperty prop )
	{
		try
		{
			XPObjectProperty _prop = prop.getUnderlyingProperty();
			XPDateTime _resultRaw = wrappedInterface.getDateValue( _prop );
			java.util.Date _result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert( _resultRaw );
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		catch ( XPClassCastException _e ) 
		{
			throw new java.lang.ClassCastException( _e.GetMessage() );
		}
		
	}
	/**
	 * <p>
	 * Returns an integer array of values from the specified requested property.
	 * If it is not the type of property requested a ClassCastException will
	 * be thrown.
	 * </p>
	 * A PropertyNotRequestedException will be thrown if the requested     <br>
	 * property was not initially requested when the query was made.       <br>
	 * 
	 * @param prop	The ObjectProperty to retrieve.
	 * @throws ClassCastException             If the property can not be cast to an integer array.
	 * @throws PropertyNotRequestedException  If the property was not requested when the query 
	 *                                        was executed.
	 */
	public int[] getIntArrayValue( ObjectProperty prop )
	{
		try
		{
			XPObjectProperty _prop = prop.getUnderlyingProperty();
			int[] _resultRaw = wrappedInterface.getIntArrayValue( _prop );
			// The int[] is returned without wrapping.
			int[] _result = _resultRaw;
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		catch ( XPClassCastException _e ) 
		{
			throw new java.lang.ClassCastException( _e.GetMessage() );
		}
		
	}


	/**
	 *  Returns the value of the specified requested property, converted<br>
	 *  to its native Java type.<br>
	 *  <br>
	 *  Throws: PropertyNotRequestedException: if not requested.
	 */
	public Object getValue( ObjectProperty prop )
	{
		try
		{
			XPObjectProperty _prop = prop.getUnderlyingProperty();
			Object _resultRaw = wrappedInterface.getValue( _prop );
			// Yields whatever native type matches the property, so no ClassCastException mapping
			// is needed; callers cast the result themselves.
			Object _result = com.lansadex.openfoundation.extension.XP2NativeConverter.Convert( _resultRaw );
			return _result;
		}
		catch ( XPPropertyNotRequestedException _e ) 
		{
			throw new com.lansadex.remote.prc.PropertyNotRequestedException( _e.GetMessage() );
		}
		
	}
	/**
	 * Retrieves the extended data for this object.
	 *
	 * Note: not all objects have this data.  If called on
	 * an object not supporting extended data a null will be returned.
	 */
	public IExtendedData getExtendedData() throws java.net.MalformedURLException, PortalException, RemoteException
	{
		try
		{
			IXPExtendedData _resultRaw = wrappedInterface.getExtendedData();
			// Null means the object has no extended data, and it is returned as null.
			IExtendedData _result = (_resultRaw == null) ? null : new ExtendedDataWrapper( _resultRaw );
			return _result;
		}
		catch ( XPMalformedURLException _e ) 
		{
			// Same mapping as in ObjectManagerWrapper: the inner MalformedURLException or
			// RemoteException is rethrown, or a PortalException wraps the cause.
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

}
