package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class TextLinePropertyWrapper extends BasePropertyWrapper implements ITextLineProperty 
{
	/**
	 * This holds the object also passed to the base class, typed as IXPTextLineProperty so the
	 * delegating calls need no cast.
	 */
	private IXPTextLineProperty wrappedInterface;

	public TextLinePropertyWrapper(IXPTextLineProperty obj)
	{
		super(obj);
		wrappedInterface = obj;
	}

	/**
	 * Returns the exact object given to the constructor, which code needing the XP form can use.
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
	 * Each XP exception is swapped for the same-kind Java exception. Only GetMessage text is
	 * copied, not the original exception.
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
