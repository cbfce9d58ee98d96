package com.lansadex.remote.rat;

/**
 * The server's back end failed with an error that the remote method does not declare (fault code
 * Server.UndeclaredBackEndException).
 */
public class XPUndeclaredBackEndException extends Exception {

    public XPUndeclaredBackEndException(String message) {
        super(message);
    }
}
