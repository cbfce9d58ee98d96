/*
 * Checked message-only exception; translate turns it into migration-package
 * XPInvalidFormatException.
 */
package com.lansadex.remote.prc.migration.transport.client;

public class XPInvalidFormatException extends Exception {
	public XPInvalidFormatException() {
	}

	public XPInvalidFormatException(String message) {
		super(message);
	}
}
