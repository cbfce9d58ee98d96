package com.lansadex.remote.prc.migration;

import java.rmi.RemoteException;

/**
 * General migration failure
 */
public class MigrationException extends RemoteException {

    public MigrationException() {
    }

    public MigrationException(String message) {
        super(message);
    }
}
