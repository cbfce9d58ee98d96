package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class TextBlockPropertyWrapper extends BasePropertyWrapper implements ITextBlockProperty 
{
	/**
	 * This field refers to the same object the constructor gives to BasePropertyWrapper, kept with
	 * its text-block type for the delegating methods.
	 */
	private IXPTextBlockProperty wrappedInterface;

	public TextBlockPropertyWrapper(IXPTextBlockProperty obj)
	{
		super(obj);
		wrappedInterface = obj;
	}

	/**
	 * Returns the wrapped XP property itself rather than a copy or a new wrapper.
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
	 * Only the message of a caught XP exception is copied into the new one. The XP exception is
	 * not kept as its cause.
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
