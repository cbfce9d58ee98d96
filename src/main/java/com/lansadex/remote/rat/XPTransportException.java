package com.lansadex.remote.rat;

/**
 * A remote call failed in transport: the server could not be reached, or it answered with a
 * fault that the calling stub adapter does not know.
 */
public class XPTransportException extends Exception {

    public XPTransportException(String message) {
        super(message);
    }
}
