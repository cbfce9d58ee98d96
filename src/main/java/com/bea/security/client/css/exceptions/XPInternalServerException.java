package com.bea.security.client.css.exceptions;

/**
 * The directory or store failed while serving a call.
 */
public class XPInternalServerException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPInternalServerException(String message) {
        super(message);
    }

    public XPInternalServerException(String message, Throwable cause) {
        super(message, cause);
    }

    public XPInternalServerException(Throwable cause) {
        super(cause);
    }
}
