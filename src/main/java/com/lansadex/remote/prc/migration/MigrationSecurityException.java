/*
 * Security-related migration failure; constructors taking a cause pass only message text to the
 * superclass, never the cause itself.
 */
package com.lansadex.remote.prc.migration;

/**
 * Security-related failure during migration
 */
public class MigrationSecurityException extends MigrationException {

	public MigrationSecurityException() {
		super();
	}

	public MigrationSecurityException(String message) {
		super(message);
	}

	public MigrationSecurityException(Throwable cause) {
		super(cause.getMessage());
	}

	public MigrationSecurityException(String message, Throwable cause) {
		super(message);
	}
}
