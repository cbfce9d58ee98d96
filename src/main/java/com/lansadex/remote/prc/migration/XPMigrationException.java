package com.lansadex.remote.prc.migration;

import com.lansadex.openfoundation.util.XPException;

/**
 * Failure during migration of configuration to a different Lansadex installation.
 */
public class XPMigrationException extends XPException {

	/**
	 * Offers only the no-argument and message forms; there is no inner-exception constructor.
	 */
	public XPMigrationException() {
		super();
	}

	/**
	 * Initialize the new exception instance.
	 * 
	 * @param message the exception message
	 */
	public XPMigrationException(String message) {
		super(message);
	}

}
