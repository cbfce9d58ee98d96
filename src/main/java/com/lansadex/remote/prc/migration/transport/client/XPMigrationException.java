/*
 * Checked message-only exception; translate turns it into migration-package XPMigrationException.
 */
package com.lansadex.remote.prc.migration.transport.client;

public class XPMigrationException extends Exception {
	public XPMigrationException() {
	}

	public XPMigrationException(String message) {
		super(message);
	}
}
