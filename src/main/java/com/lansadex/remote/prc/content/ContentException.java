package com.lansadex.remote.prc.content;

import java.rmi.RemoteException;

/**
 * A content operation failed on the content server.
 */
@SuppressWarnings("serial")
public class ContentException extends RemoteException {

    public ContentException() {
    }

    public ContentException(String message) {
        super(message);
    }

    public ContentException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public ContentException(String message, Throwable cause) {
        super(message, cause);
    }
}
