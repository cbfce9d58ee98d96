package com.lansadex.remote.prc.migration;

/**
 * The package to import is not in a valid format.
 */
public class InvalidFormatException extends MigrationException {

    public InvalidFormatException(String message) {
        super(message);
    }
}
