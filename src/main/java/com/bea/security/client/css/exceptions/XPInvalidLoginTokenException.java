package com.bea.security.client.css.exceptions;

/**
 * A login token was invalid or expired.
 */
public class XPInvalidLoginTokenException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPInvalidLoginTokenException(String message) {
        super(message);
    }

    public XPInvalidLoginTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
