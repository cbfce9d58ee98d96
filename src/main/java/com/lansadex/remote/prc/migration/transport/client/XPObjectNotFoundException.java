/*
 * Checked message-only exception; translate turns it into migration-package
 * XPObjectNotFoundException.
 */
package com.lansadex.remote.prc.migration.transport.client;

public class XPObjectNotFoundException extends Exception {
	public XPObjectNotFoundException() {
	}

	public XPObjectNotFoundException(String message) {
		super(message);
	}
}
