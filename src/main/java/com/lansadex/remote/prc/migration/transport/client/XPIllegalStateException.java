/*
 * Checked message-only exception; translate has no branch for it, yielding XPMigrationException.
 */
package com.lansadex.remote.prc.migration.transport.client;

public class XPIllegalStateException extends Exception {
	public XPIllegalStateException() {
	}

	public XPIllegalStateException(String message) {
		super(message);
	}
}
