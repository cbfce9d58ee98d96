/*
 * Adapts an underlying ACL entry to the public IACLEntry interface by forwarding each call and
 * converting object class and access level values. ACLWrapper creates these wrappers and unwraps
 * them again through getUnderlyingObject.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.xp.IXPACLEntry;
import com.lansadex.remote.prc.xp.XPAccessLevel;
import com.lansadex.remote.prc.xp.XPObjectClass;

class ACLEntryWrapper implements IACLEntry {

	ACLEntryWrapper(IXPACLEntry wrappedInterface)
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

	public boolean isReadOnly()
	{
		boolean xpResult = this.wrappedInterface.isReadOnly();
		boolean result = xpResult;
		return result;
	}

	public ObjectClass getPrincipalObjectClass()
	{
		XPObjectClass xpResult = this.wrappedInterface.getPrincipalObjectClass();
		// Object class crosses over by its integer code, so ObjectClass.parse must recognise every
		// code the underlying entry can report.
		ObjectClass result = ObjectClass.parse(xpResult.toInteger());
		return result;
	}

	public int getPrincipalID()
	{
		int xpResult = this.wrappedInterface.getPrincipalID();
		int result = xpResult;
		return result;
	}

	public AccessLevel getAccessLevel()
	{
		XPAccessLevel xpResult = this.wrappedInterface.getAccessLevel();
		// A new AccessLevel is built on each call, so compare results with equals rather than ==,
		// even against constants such as AccessLevel.READ.
		AccessLevel result = new AccessLevel(xpResult);
		return result;
	}

	public void setAccessLevel(AccessLevel newLevel)
	{
		// newLevel must be non-null because it is unwrapped before the entry is touched.
		XPAccessLevel xpNewLevel = newLevel.getUnderlyingObject();
		this.wrappedInterface.setAccessLevel(xpNewLevel);
	}

	private IXPACLEntry wrappedInterface;
}
