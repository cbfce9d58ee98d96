/*
 * Adapts an underlying access control list to the public IACL interface. Each method unwraps its
 * arguments (access levels and entries via getUnderlyingObject), calls the same operation on the
 * wrapped list, and wraps any returned entry in a new ACLEntryWrapper; null results stay null.
 * Layer exceptions are converted on the way out, each keeping the original message: read-only
 * failures become ACLEntryReadOnlyException, illegal arguments become IllegalArgumentException,
 * and null-pointer failures become NullPointerException.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.xp.IXPACL;
import com.lansadex.remote.prc.xp.IXPACLEntry;
import com.lansadex.remote.prc.xp.XPACLEntryReadOnlyException;
import com.lansadex.remote.prc.xp.XPAccessLevel;

class ACLWrapper implements IACL{

	ACLWrapper(IXPACL wrappedInterface)
	{
		this.wrappedInterface = wrappedInterface;
	}

	Object getUnderlyingObject()
	{
		return this.wrappedInterface;
	}

	public String toString()
	{
		return this.wrappedInterface.toString();
	}

	public IACLEntry[] entries()
	{
		IXPACLEntry[] xpResult = this.wrappedInterface.entries();
		// The result has the same length and order as the underlying array, and null slots are
		// kept as null, so callers must check each element.
		IACLEntry[] result = new IACLEntry[xpResult.length];

		for (int i=0; i<xpResult.length; i++)
		{
			IACLEntry temp = (xpResult[i] == null) ? null : new ACLEntryWrapper(xpResult[i]);
			result[i] = temp;
		}
		return result;
	}

	public IACLEntry addUserEntry(int userID, AccessLevel accessLevel)
	{
		try
		{
			int xpUserID = userID;
			// accessLevel must be non-null: it is dereferenced here, before the underlying list is
			// called, so a null gives an untranslated NullPointerException.
			XPAccessLevel xpAccessLevel = accessLevel.getUnderlyingObject();
			IXPACLEntry xpResult = this.wrappedInterface.addUserEntry(xpUserID, xpAccessLevel);
			IACLEntry result = (xpResult == null) ? null : new ACLEntryWrapper(xpResult);
			return result;
		}
		catch (XPACLEntryReadOnlyException readOnlyEx)
		{
			// The caller can recover the blocking entry through getCauseEntry, which wraps it
			// again.
			throw new ACLEntryReadOnlyException(readOnlyEx);
		}
		catch (XPIllegalArgumentException illegalArgEx)
		{
			throw new IllegalArgumentException(illegalArgEx.GetMessage());
		}
	}

	public IACLEntry addUserGroupEntry(int groupID, AccessLevel accessLevel)
	{
		try
		{
			int xpGroupID = groupID;
			XPAccessLevel xpAccessLevel = accessLevel.getUnderlyingObject();
			IXPACLEntry xpResult = this.wrappedInterface.addUserGroupEntry(xpGroupID, xpAccessLevel);
			IACLEntry result = (xpResult == null) ? null : new ACLEntryWrapper(xpResult);
			return result;
		}
		catch (XPACLEntryReadOnlyException readOnlyEx)
		{
			throw new ACLEntryReadOnlyException(readOnlyEx);
		}
		catch (XPIllegalArgumentException illegalArgEx)
		{
			throw new IllegalArgumentException(illegalArgEx.GetMessage());
		}
	}

	public IACLEntry removeEntry(IACLEntry aclEntry)
	{
		try
		{
			// Only entries produced by this package's ACLEntryWrapper can be passed; any other
			// IACLEntry implementation fails with ClassCastException. A null entry is forwarded as
			// null and left to the underlying list.
			IXPACLEntry xpAclEntry = (aclEntry == null) ? null : (com.lansadex.remote.prc.xp.IXPACLEntry)((com.lansadex.remote.prc.ACLEntryWrapper)aclEntry).getUnderlyingObject();
			IXPACLEntry xpResult = this.wrappedInterface.removeEntry(xpAclEntry);
			IACLEntry result = (xpResult == null) ? null : new ACLEntryWrapper(xpResult);
			return result;
		}
		catch (XPACLEntryReadOnlyException readOnlyEx)
		{
			throw new ACLEntryReadOnlyException(readOnlyEx);
		}
		catch (XPIllegalArgumentException illegalArgEx)
		{
			throw new IllegalArgumentException(illegalArgEx.GetMessage());
		}
	}

	public IACLEntry removeUserEntry(int userID)
	{
		try
		{
			int xpUserID = userID;
			IXPACLEntry xpResult = this.wrappedInterface.removeUserEntry(xpUserID);
			IACLEntry result = (xpResult == null) ? null : new ACLEntryWrapper(xpResult);
			return result;
		}
		catch (XPACLEntryReadOnlyException readOnlyEx)
		{
			throw new ACLEntryReadOnlyException(readOnlyEx);
		}
		catch (XPIllegalArgumentException illegalArgEx)
		{
			throw new IllegalArgumentException(illegalArgEx.GetMessage());
		}
	}

	public IACLEntry removeUserGroupEntry(int groupID)
	{
		try
		{
			int xpGroupID = groupID;
			IXPACLEntry xpResult = this.wrappedInterface.removeUserGroupEntry(xpGroupID);
			IACLEntry result = (xpResult == null) ? null : new ACLEntryWrapper(xpResult);
			return result;
		}
		catch (XPACLEntryReadOnlyException readOnlyEx)
		{
			throw new ACLEntryReadOnlyException(readOnlyEx);
		}
		catch (XPIllegalArgumentException illegalArgEx)
		{
			throw new IllegalArgumentException(illegalArgEx.GetMessage());
		}
	}

	/**
	 * Lookups convert only illegal-argument failures; unlike the add and remove methods, they do
	 * no read-only translation.
	 */
	public IACLEntry getUserEntry(int userID)
	{
		try
		{
			int xpUserID = userID;
			IXPACLEntry xpResult = this.wrappedInterface.getUserEntry(xpUserID);
			IACLEntry result = (xpResult == null) ? null : new ACLEntryWrapper(xpResult);
			return result;
		}
		catch (XPIllegalArgumentException illegalArgEx)
		{
			throw new IllegalArgumentException(illegalArgEx.GetMessage());
		}
	}

	public IACLEntry getUserGroupEntry(int groupID)
	{
		try
		{
			int xpGroupID = groupID;
			IXPACLEntry xpResult = this.wrappedInterface.getUserGroupEntry(xpGroupID);
			IACLEntry result = (xpResult == null) ? null : new ACLEntryWrapper(xpResult);
			return result;
		}
		catch (XPIllegalArgumentException illegalArgEx)
		{
			throw new IllegalArgumentException(illegalArgEx.GetMessage());
		}
	}

	public boolean contains(IACLEntry entry)
	{
		try
		{
			// Same unwrapping rule as removeEntry: the entry must be an ACLEntryWrapper or null.
			IXPACLEntry xpEntry = (entry == null) ? null : (com.lansadex.remote.prc.xp.IXPACLEntry)((com.lansadex.remote.prc.ACLEntryWrapper)entry).getUnderlyingObject();
			boolean xpResult = this.wrappedInterface.contains(xpEntry);
			boolean result = xpResult;
			return result;
		}
		catch (XPNullPointerException nullPointerEx)
		{
			// contains is the only method in this class that converts the underlying null-pointer
			// failure, rethrowing it as a standard NullPointerException with the same message.
			throw new NullPointerException(nullPointerEx.GetMessage());
		}
	}

	private IXPACL wrappedInterface;
}
