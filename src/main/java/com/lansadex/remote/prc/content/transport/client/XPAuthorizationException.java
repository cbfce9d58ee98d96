package com.lansadex.remote.prc.content.transport.client;

/**
 * <class>XPAuthorizationException</class> represents the exception condition where
 * an SOAP relayed Authorization exception is communicated out of XP Remote Content
 * back out to the client API side.  IE: The caller or call context does not have
 * sufficient permisson for the call.
 */
public class XPAuthorizationException extends Exception {
	/**
	 * Default constructor. Should not be used
	 * unless the exception simply is the occurrence
	 * of the exception condition without any context
	 * data being necessary.
	 */
	public XPAuthorizationException() {
		// With no message, getMessage() returns null.
		super();
	}

	/**
	 * Constructor accepting human readable explanatory
	 * message string
	 * @param message - the explanatory message to associate
	 * with the exception being thrown.
	 */
	public XPAuthorizationException(String message) {
		// The message becomes the detail message returned by getMessage().
		super(message);
	}
}
