/*
 * Tracks the lifecycle state of a persistent object as an int that moves among new, live and
 * deleted. The mark methods set the state with no transition checks, and the is methods compare
 * it. The check methods turn an unwanted state into an XPIllegalStateException.
 */
package com.lansadex.remote.prc.collaboration;

import com.lansadex.openfoundation.util.XPIllegalStateException;

public abstract class XPAbstractPersistent
implements IXPPersistent
{

	/**
	 * The values only need to be distinct; state is compared to them with ==.
	 */
	public static final int STATE_NEW = 0;
	public static final int STATE_LIVE = 1;
	public static final int STATE_DELETED = 2;

	/**
	 * Every instance starts as new until a subclass or caller marks it otherwise.
	 */
	private int state = STATE_NEW;
	
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.IXPPersistent#isStateNew()
	 */
	public boolean isStateNew () {
		return state == STATE_NEW;
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.IXPPersistent#isStateLive()
	 */
	public boolean isStateLive () {
		return state == STATE_LIVE;
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.IXPPersistent#isStateDeleted()
	 */
	public boolean isStateDeleted () {
		return state == STATE_DELETED;
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.IXPPersistent#markStateNew()
	 */
	public void markStateNew () {
		state = STATE_NEW;
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.IXPPersistent#markStateLive()
	 */
	public void markStateLive () {
		state = STATE_LIVE;
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.IXPPersistent#markStateDeleted()
	 */
	public void markStateDeleted () {
		state = STATE_DELETED;
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.IXPPersistent#checkStateNotNew()
	 */
	public void checkStateNotNew ()
	throws XPIllegalStateException
	{
		// Rejects objects never marked live or deleted, that is, not yet stored.
		if (isStateNew()) {
			throw new XPIllegalStateException ("Object has not been stored yet.");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.remote.prc.collaboration.IXPPersistent#checkStateNotDeleted()
	 */
	public void checkStateNotDeleted()
	throws XPIllegalStateException
	{
		// Rejects objects already removed; a new or live object passes.
		if (isStateDeleted()) {
			throw new XPIllegalStateException ("Object has already been removed.");
		}
	}
	
}
