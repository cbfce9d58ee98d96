/*
 * Checked exception, with or without a message, declared by the collaboration procedure
 * interfaces.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPCollaborationException extends Exception {

	public XPCollaborationException() {
		super();
	}
	
	public XPCollaborationException(String errorMessage) {
		super(errorMessage);
	}
}
