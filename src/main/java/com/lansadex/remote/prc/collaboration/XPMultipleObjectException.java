package com.lansadex.remote.prc.collaboration;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Signals a problem while processing a remote operation
 * that included zero or more other objects.
 */
public class XPMultipleObjectException extends XPException {

	/**
	 *  maps ids to exceptions encountered for that object
	 */
	XPHashtable idToException;

	{
		// Instance initialisers run before the constructor body, so the table exists before any
		// addException call.
		idToException = new XPHashtable();
	}
	
	/**
	 * Constructor
	 * @param s exception description
	 */
	public XPMultipleObjectException (String s) {
		super(s);
	}

	/**
	 * Specifies an exception while processing the corresponding object.
	 * @param id the id of the failed object
	 * @param e the cause exception
	 */
	public void addException (int id, XPException e) {
		// One exception is kept per id. Adding the same id again replaces the earlier one, and
		// only XPException causes are accepted.
		idToException.PutElement(new Integer(id), e);
	}
	
	/**
	 * @return the ids of all the failed objects
	 */
	public int[] getIds () {
		// The order follows the hashtable's key enumeration, not insertion order. With no
		// failures, the result is an empty array.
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
	public XPException getCauseException (int id) {
		// Returns null for an id that was never added.
		return (XPException) idToException.GetElement(new Integer(id));
	}
	
}
