/*
 * Remote exception for collaboration operations; each constructor hands its message and cause
 * straight to RemoteException, so callers can catch it as any RMI failure.
 */
package com.lansadex.remote.prc.collaboration;

import java.rmi.RemoteException;

/**
 * <p>Signals an error that occurred while performing a collaboration-oriented remote
 * operation.</p>
 * 
 */
public class CollaborationException extends RemoteException {
    
    public CollaborationException() {
        super();
    }

    public CollaborationException(String message) {
        super(message);
    }

    /**
     * The cause's message becomes this exception's message, so a null cause throws
     * NullPointerException here before the superclass runs.
     */
    public CollaborationException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
    
    public CollaborationException(String message, Throwable cause) {
        super(message, cause);
    }

}
