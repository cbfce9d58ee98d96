/*
 * Adapts an IXPItemCollectionProperty to the IItemCollectionProperty interface by forwarding every
 * call to the one wrapped object. Getters return the wrapped values unchanged. Setters turn the XP
 * null-pointer and illegal-argument exceptions into the standard Java ones, keeping only the
 * message text.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class ItemCollectionPropertyWrapper extends BasePropertyWrapper implements IItemCollectionProperty 
{
	/**
	 * This is the same object handed to the base class in the constructor, kept here with its
	 * specific type so the item-collection calls below need no cast.
	 */
	private IXPItemCollectionProperty wrappedInterface;

	public ItemCollectionPropertyWrapper(IXPItemCollectionProperty obj)
	{
		super(obj);
		wrappedInterface = obj;
	}

	/**
	 * Returns the wrapped XP object itself, which lets code holding only this wrapper reach the
	 * layer underneath.
	 */
	public Object getUnderlyingObject()
	{
		return wrappedInterface;
	}

	public String toString()
	{
		return wrappedInterface.toString();
	}

	public String getDescription()
	{
		String result = null;
		String rawResult = wrappedInterface.getDescription();
		result = rawResult;
		return result;
	}

	public String getDisplayName()
	{
		String result = null;
		String rawResult = wrappedInterface.getDisplayName();
		result = rawResult;
		return result;
	}

	public String getName()
	{
		String result = null;
		String rawResult = wrappedInterface.getName();
		result = rawResult;
		return result;
	}

	/**
	 * Any XPNullPointerException or XPIllegalArgumentException from the wrapped setter is rethrown
	 * as the unchecked Java type. The original exception is not attached as a cause, so its stack
	 * trace stops here.
	 */
	public void setDescription(String description)
	{
		try
		{
			String _description = description;
			wrappedInterface.setDescription(_description);
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
	}

	public void setDisplayName(String name)
	{
		try
		{
			String _name = name;
			wrappedInterface.setDisplayName(_name);
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
	}

	public void setName(String name)
	{
		try
		{
			String _name = name;
			wrappedInterface.setName(_name);
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}
}
