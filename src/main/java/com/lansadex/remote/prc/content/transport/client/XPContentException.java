package com.lansadex.remote.prc.content.transport.client;

/**
 * <class>XPContentException</class> represents the exception condition where
 * an SOAP relayed Content exception is communicated out of XP Remote Content
 * back out to the client API side.  IE: One of the target objects does not 
 * exist - (uuid doesn't resolve) or the resolved object is logically misdefined
 * to satisfy the requested operation.
 */
public class XPContentException extends Exception {
	/**
	 * Default constructor. Should not be used
	 * unless the exception simply is the occurrence
	 * of the exception condition without any context
	 * data being necessary.
	 */
	public XPContentException() {
		// This is a different type from the client API XPContentException in
		// com.lansadex.remote.prc.content. With no message, getMessage() returns null.
		super();
	}

	/**
	 * Constructor accepting human readable explanatory
	 * message string
	 * @param message - the explanatory message to associate
	 * with the exception being thrown.
	 */
	public XPContentException(String message) {
		// The message becomes the detail message returned by getMessage().
		super(message);
	}
}
