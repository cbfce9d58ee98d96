package com.bea.security.client.css.exceptions;

/**
 * The credentials could not be validated.
 */
public class XPValidationFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPValidationFailedException(String message) {
        super(message);
    }

    public XPValidationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
