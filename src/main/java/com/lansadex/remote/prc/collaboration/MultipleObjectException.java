package com.lansadex.remote.prc.collaboration;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Signals a problem while processing a remote operation
 * that included zero or more other objects.
 */
public class MultipleObjectException extends CollaborationException {
	/**
	 *  maps ids to exceptions encountered for that object
	 */
	XPHashtable idToException;

	{
		// Instance initialisers run before every constructor body, so the table exists whichever
		// constructor is used.
		idToException = new XPHashtable();
	}
	
	public MultipleObjectException (String s) {
		super(s);
	}

	public MultipleObjectException () {
		// The message is null.
		this(null);
	}
	
	
	/**
	 * Specifies an exception while processing the corresponding object.
	 * @param id the id of the failed object
	 * @param e the cause exception
	 */
	public void addException (int id, Exception e) {
		// One exception is kept per id. Adding the same id again replaces the earlier exception.
		idToException.PutElement(new Integer(id), e);
	}
	
	/**
	 * @return the ids of all the failed objects
	 */
	public int[] getIds () {
		// The order follows the hashtable's key enumeration, not the order of addException. With
		// no failures, the result is an empty array.
		IXPEnumerator e = idToException.GetKeys();
		XPArrayList keys = new XPArrayList();
		while (e.MoveNext())
			keys.Add(e.GetCurrent());
		int[] rv = new int[keys.GetSize()];
		for (int i = 0; i < keys.GetSize(); i++) {
			Integer id = (Integer) keys.GetElement(i);
			rv[i] = id.intValue();
		}
		return rv;
	}
	
	/**
	 * Returns the exception that was the cause of the failure processing
	 * to the specified object.
	 * 
	 * @param id the id of the failed object
	 * @return the cause exception, or <code>null</code> if no such object is
	 *   present or it encountered no failure
	 */
	public Exception getCauseException (int id) {
		// Returns null for an id that was never added.
		return (Exception) idToException.GetElement(new Integer(id));
	}
	
}
