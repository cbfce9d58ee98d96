/*
 * Checked message-only exception; translate turns it into openfoundation XPNullPointerException.
 */
package com.lansadex.remote.prc.migration.transport.client;

public class XPNullPointerException extends Exception {
	public XPNullPointerException() {
	}

	public XPNullPointerException(String message) {
		super(message);
	}
}
