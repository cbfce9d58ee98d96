package com.bea.security.client.css.exceptions;

/**
 * An argument the security provider cannot use.
 */
public class XPIllegalArgumentException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPIllegalArgumentException(String message) {
        super(message);
    }

    public XPIllegalArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
