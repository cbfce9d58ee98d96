/*
 * Public wrapper around an underlying access level. The wrapped value is set once in the
 * constructor, and comparison, equality, hashing and text are all delegated to it. Four shared
 * constants are provided.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.xp.XPAccessLevel;

public class AccessLevel 
{

	AccessLevel(XPAccessLevel accessLevel)
	{
		// Rejecting null here means every instance, including the static constants, has a wrapped
		// value for allows, equals and hashCode to call.
		if (accessLevel == null)
		{
			throw new IllegalArgumentException("accessLevel cannot be null");
		}
		this.wrappedAccessLevel = accessLevel;
	}

	XPAccessLevel getUnderlyingObject()
	{
		return this.wrappedAccessLevel;
	}

	public boolean allows(AccessLevel accessLevel)
	{
		// The answer comes from the underlying levels; a null argument fails with
		// NullPointerException.
		return this.wrappedAccessLevel.allows(accessLevel.getUnderlyingObject());
	}
	
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof AccessLevel)) return false;
		AccessLevel accessLevel = (AccessLevel) o;
		if (!this.wrappedAccessLevel.equals(accessLevel.wrappedAccessLevel))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public int hashCode()
	{
		return this.wrappedAccessLevel.hashCode();
	}
	
	public String toString()
	{
		return this.wrappedAccessLevel.toString();
	}

	public static AccessLevel READ = new AccessLevel(XPAccessLevel.Read);

	public static AccessLevel SELECT = new AccessLevel(XPAccessLevel.Select);

	public static AccessLevel EDIT = new AccessLevel(XPAccessLevel.Edit);

	public static AccessLevel ADMIN = new AccessLevel(XPAccessLevel.Admin);
	private XPAccessLevel wrappedAccessLevel;
}
