/*
 * Adapts an IXPItemReferenceProperty to IItemReferenceProperty by delegating name, display name
 * and description reads and writes to a single wrapped object. Values pass through unchanged in
 * both directions. The only work the wrapper adds is turning XP exception types into their
 * java.lang counterparts.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class ItemReferencePropertyWrapper extends BasePropertyWrapper implements IItemReferenceProperty 
{
	/**
	 * This holds the same reference passed to BasePropertyWrapper, typed as
	 * IXPItemReferenceProperty so the delegating methods can call it directly.
	 */
	private IXPItemReferenceProperty wrappedInterface;

	public ItemReferencePropertyWrapper(IXPItemReferenceProperty obj)
	{
		super(obj);
		wrappedInterface = obj;
	}

	/**
	 * Hands back the exact object given to the constructor, for callers that must pass the XP form
	 * on to the layer below.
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

	/**
	 * Two XP exception types are mapped here, each to the Java type of the same kind. Only
	 * GetMessage text is copied into the new exception.
	 */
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
