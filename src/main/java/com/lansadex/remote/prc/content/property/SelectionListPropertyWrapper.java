/*
 * Adapts an IXPSelectionListProperty to ISelectionListProperty, forwarding name, display name,
 * description and the attached selection list to the wrapped object. Selection lists cross the
 * boundary in both directions. getSelectionList wraps the XP list in a new SelectionListWrapper,
 * and setSelectionList unwraps a SelectionListWrapper back to its XP list. XP exceptions become
 * standard Java ones, or ContentSecurityException, ContentException and RemoteException for the
 * list getter, with only the message text kept.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.selectionlist.ISelectionList;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionList;
import com.lansadex.remote.prc.content.selectionlist.SelectionListWrapper;

import java.rmi.RemoteException;

public class SelectionListPropertyWrapper extends BasePropertyWrapper implements ISelectionListProperty 
{
	/**
	 * This is a typed reference to the same object given to the base class. getSelectionList and
	 * setSelectionList need it.
	 */
	private IXPSelectionListProperty wrappedInterface;

	public SelectionListPropertyWrapper(IXPSelectionListProperty obj)
	{
		super(obj);
		wrappedInterface = obj;
	}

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
	 * Unlike the other getters, this one declares checked exceptions. A null list from the wrapped
	 * property is returned as null. A non-null list gets a new SelectionListWrapper on each call.
	 */
	public ISelectionList getSelectionList() throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			ISelectionList result = null;
			IXPSelectionList rawResult = wrappedInterface.getSelectionList();
			result = ( null == rawResult ) ? null : new SelectionListWrapper(rawResult);
			return result;
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
		catch( XPContentSecurityException xpContentSecurity )
		{
			throw new ContentSecurityException( xpContentSecurity.GetMessage() );
		}
		catch( XPContentException xpContent )
		{
			throw new ContentException( xpContent.GetMessage() );
		}
		catch( XPRemoteException xpRemote )
		{
			// The XP remote failure surfaces as java.rmi.RemoteException, which this method
			// declares, so callers must handle it.
			throw new RemoteException( xpRemote.GetMessage() );
		}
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
	 * Maps the same two XP exceptions as the description and display-name setters, each to the
	 * Java type of the same kind.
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

	/**
	 * Precondition: selectionList must be null or a SelectionListWrapper, otherwise the cast
	 * throws ClassCastException before the wrapped property is touched. A null argument is
	 * forwarded as null.
	 */
	public void setSelectionList(ISelectionList selectionList)
	{
		try
		{
			IXPSelectionList _selectionList = (selectionList == null) ? null : (IXPSelectionList) ((SelectionListWrapper) selectionList).getUnderlyingObject();
			wrappedInterface.setSelectionList(_selectionList);
		}
		catch( XPIllegalStateException xpIllegalState )
		{
			// An XPIllegalStateException from the wrapped setter becomes IllegalStateException.
			// This is the only setter in this class that translates that type.
			throw new IllegalStateException( xpIllegalState.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}
}
