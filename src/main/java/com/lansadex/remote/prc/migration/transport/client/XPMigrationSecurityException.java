/*
 * Checked message-only exception; translate turns it into migration-package
 * XPMigrationSecurityException.
 */
package com.lansadex.remote.prc.migration.transport.client;

public class XPMigrationSecurityException extends Exception {
	public XPMigrationSecurityException() {
	}

	public XPMigrationSecurityException(String message) {
		super(message);
	}
}
