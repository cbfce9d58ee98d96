/*
 * Adapts an IXPSearchResult to ISearchResult. Each field accessor turns the caller's Field into
 * its XPField with getUnderlyingObject and delegates to the wrapped result.
 * XPIllegalArgumentException and XPClassCastException are rethrown as the standard Java exceptions
 * with the same message. Date and object values go through XP2NativeConverter so callers get
 * native Java types. getFields copies every field into a new list first, mapping each one with
 * Field.getNativeField.
 */
package com.lansadex.remote.prc.search;

import com.lansadex.openfoundation.extension.XPEnumeratorWrapper;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.remote.prc.search.xp.IXPSearchResult;
import com.lansadex.remote.prc.search.xp.XPField;

import java.util.Date;
import java.util.Enumeration;

class SearchResultWrapper implements ISearchResult
{
	private IXPSearchResult wrappedInterface;

	
	SearchResultWrapper(IXPSearchResult wrappedInterface)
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
	 * Same eager copy pattern as result-set enumeration: the raw enumerator is fully consumed
	 * here, and the returned Enumeration walks the new list.
	 */
	public Enumeration getFields()
	{
		IXPEnumerator rawResults = wrappedInterface.getFields();
		
		XPArrayList nativeResults = new XPArrayList();
		while (rawResults.MoveNext())
		{
			XPField xpObj = (XPField)rawResults.GetCurrent();
			// Each XPField is mapped back to the native Field type, so callers can pass the
			// elements straight to the getFieldAs methods below.
			Field nativeObj = Field.getNativeField(xpObj);
			nativeResults.Add(nativeObj);
		}
		
		IXPEnumerator nativeEnum = nativeResults.GetEnumerator();
		
		Enumeration result = new XPEnumeratorWrapper(nativeEnum);
		return result;
	}

	
	public boolean fieldExists(Field field)
	{
		// A null field throws NullPointerException here, before the wrapped result is consulted;
		// this applies to every accessor below. No XP exceptions are translated in this method.
		XPField xpField = field.getUnderlyingObject();
		boolean exists = wrappedInterface.fieldExists(xpField);
		boolean result = exists;
		return result;
	}

	
	public String getFieldAsString(Field field)
	{
		try
		{
			XPField xpField = field.getUnderlyingObject();
			String rawValue = wrappedInterface.getFieldAsString(xpField);
			String result = rawValue;
			return result;
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException e)
		{
			// Only the message carries over; the XP exception is not attached as the cause. String
			// access catches no cast failure, so other exceptions propagate unchanged.
			throw new IllegalArgumentException(e.GetMessage());
		}
	}

	
	public int getFieldAsInt(Field field)
	{
		try
		{
			XPField xpField = field.getUnderlyingObject();
			int rawValue = wrappedInterface.getFieldAsInt(xpField);
			int result = rawValue;
			return result;
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException e)
		{
			throw new IllegalArgumentException(e.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPClassCastException e)
		{
			// The numeric, float and date getters also translate a type mismatch from the XP side
			// into java.lang.ClassCastException.
			throw new ClassCastException(e.GetMessage());
		}
	}

	
	public float getFieldAsFloat(Field field)
	{
		try
		{
			XPField xpField = field.getUnderlyingObject();
			float rawValue = wrappedInterface.getFieldAsFloat(xpField);
			float result = rawValue;
			return result;
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException e)
		{
			throw new IllegalArgumentException(e.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPClassCastException e)
		{
			throw new ClassCastException(e.GetMessage());
		}
	}

	
	public Date getFieldAsDate(Field field)
	{
		try
		{
			XPField xpField = field.getUnderlyingObject();
			XPDateTime rawValue = wrappedInterface.getFieldAsDate(xpField);
			// Convert returns Object; the cast assumes an XPDateTime converts to java.util.Date.
			Date result = (Date)com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(rawValue);
			return result;
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException e)
		{
			throw new IllegalArgumentException(e.GetMessage());
		}
		catch (com.lansadex.openfoundation.util.XPClassCastException e)
		{
			throw new ClassCastException(e.GetMessage());
		}
	}

	
	public Object getFieldAsObject(Field field)
	{
		try
		{
			XPField xpField = field.getUnderlyingObject();
			Object rawValue = wrappedInterface.getFieldAsObject(xpField);
			// The raw value may be of any type, so it is converted without a cast and no cast
			// failure is caught.
			Object result = com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(rawValue);
			return result;
		}
		catch (com.lansadex.openfoundation.util.XPIllegalArgumentException e)
		{
			throw new IllegalArgumentException(e.GetMessage());
		}
	}


}
