package com.bea.security.client.css.exceptions;

/**
 * The object asked for does not exist.
 */
public class XPObjectDoesNotExistException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPObjectDoesNotExistException(String message) {
        super(message);
    }

    public XPObjectDoesNotExistException(String message, Throwable cause) {
        super(message, cause);
    }
}
