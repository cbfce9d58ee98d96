package com.lansadex.remote.prc.migration;

/**
 * An object reference in the package is dangling: it refers to an object that does not exist.
 */
public class ObjectNotFoundException extends MigrationException {

    public ObjectNotFoundException(String message) {
        super(message);
    }
}
