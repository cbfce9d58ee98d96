package com.lansadex.remote.util;

public class CryptoException extends Exception {

	/**
	 * Kept here and returned by getCause; the superclass is never given the cause.
	 */
	private Throwable cause;

	/**
	 * Constructor
	 *
	 * @param cause cause
	 */
	public CryptoException(Throwable cause) {
		this.cause = cause;
	}

	/**
	 * Retrieves the linked exception(cause).
	 */
	public Throwable getCause() {
		return this.cause;
	}



}
