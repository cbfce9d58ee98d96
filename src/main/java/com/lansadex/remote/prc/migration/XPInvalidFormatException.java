package com.lansadex.remote.prc.migration;

import com.lansadex.openfoundation.util.XPException;

/**
 * Invalid format of configuration package, e.g. a missing expected root element in the XML
 */
public class XPInvalidFormatException extends XPException {

	public XPInvalidFormatException() {
		super();
	}

	/**
	 * Initialize the new exception instance.
	 * 
	 * @param message the exception message
	 */
	public XPInvalidFormatException(String message) {
		super(message);
	}

	/**
	 * Initialize the new exception instance.
	 * 
	 * @param innerException inner exception information
	 */
	public XPInvalidFormatException(Throwable innerException) {
		// Unlike the Java Migration exceptions, these pass the inner exception on to XPException.
		super(innerException);
	}

	/**
	 * Initialize the new exception instance.
	 * 
	 * @param message the exception message
	 * @param innerException inner exception information
	 */
	public XPInvalidFormatException(String message, Throwable innerException) {
		// MigrationManagerWrapper still converts this type by message only, so the inner exception
		// does not reach its callers.
		super(message, innerException);
	}
}
