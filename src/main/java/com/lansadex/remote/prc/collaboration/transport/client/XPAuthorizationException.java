/*
 * Checked exception holding a message, declared in the collaboration procedure interfaces' throws
 * clauses.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPAuthorizationException extends Exception {
	
	public XPAuthorizationException(String errorMessage) {
		super(errorMessage);
	}
}
