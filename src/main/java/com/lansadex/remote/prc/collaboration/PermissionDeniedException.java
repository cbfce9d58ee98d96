package com.lansadex.remote.prc.collaboration;

/**
 * The current user may not perform the collaboration operation.
 */
public class PermissionDeniedException extends CollaborationException {

    public PermissionDeniedException(String message) {
        super(message);
    }
}
