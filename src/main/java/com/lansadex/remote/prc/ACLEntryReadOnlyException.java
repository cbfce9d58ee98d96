/*
 * Unchecked exception that carries over the message of the underlying read-only failure and wraps
 * the entry that caused it.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.xp.XPACLEntryReadOnlyException;

public class ACLEntryReadOnlyException extends RuntimeException
{
	IACLEntry causeEntry;

	ACLEntryReadOnlyException(XPACLEntryReadOnlyException xpEx)
	{
		super(xpEx.GetMessage());
		this.causeEntry = new ACLEntryWrapper(xpEx.getReadOnlyEntry());
	}
	
	public IACLEntry getCauseEntry() { return this.causeEntry; }
}
