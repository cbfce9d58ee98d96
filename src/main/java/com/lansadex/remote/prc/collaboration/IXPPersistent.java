package com.lansadex.remote.prc.collaboration;

import com.lansadex.openfoundation.util.XPIllegalStateException;

/**
 * Tracks an object's lifecycle: new (not yet stored), live, or deleted. The check methods let
 * operations reject objects that are in the wrong state.
 */
public interface IXPPersistent {
	
	/**
	 * @return true if the state is new, false otherwise
	 */
	public boolean isStateNew ();
	
	/**
	 * @return true if the state is live, false otherwise
	 */
	public boolean isStateLive ();
	
	/**
	 * @return true if the state is deleted, false otherwise
	 */
	public boolean isStateDeleted ();
	
	/**
	 * Marks the state as new
	 */
	public void markStateNew ();
	
	/**
	 * Marks the state as live
	 */
	public void markStateLive ();
	
	/**
	 * Marks the state as deleted
	 */
	public void markStateDeleted ();
	
	/**
	 * Checks the state not new condition
	 * @throws XPIllegalStateException if the condition is not properly met
	 */
	public void checkStateNotNew() throws XPIllegalStateException;
	
	/**
	 * Checks the state not deleted condition
	 * @throws XPIllegalStateException if the condition is not properly met
	 */
	public void checkStateNotDeleted() throws XPIllegalStateException;
	
}
