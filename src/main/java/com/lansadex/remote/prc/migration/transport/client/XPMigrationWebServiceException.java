/*
 * Checked message-only exception; translate turns it into migration-package
 * XPMigrationWebServiceException.
 */
package com.lansadex.remote.prc.migration.transport.client;

public class XPMigrationWebServiceException extends Exception {
	public XPMigrationWebServiceException() {
	}

	public XPMigrationWebServiceException(String message) {
		super(message);
	}
}
