package com.lansadex.remote.prc.migration;

/**
 * Migration failure caused by source or target web service mismatch.
 */
public class MigrationWebServiceException extends MigrationException {

	public MigrationWebServiceException() {
		super();
	}

	public MigrationWebServiceException(String message) {
		super(message);
	}

	/**
	 * Keeps only the cause's message; the cause itself is not attached.
	 */
	public MigrationWebServiceException(Throwable cause) {
		super(cause.getMessage());
	}

	/**
	 * The cause is ignored and only the message is kept.
	 */
	public MigrationWebServiceException(String message, Throwable cause) {
		super(message);
	}

}
