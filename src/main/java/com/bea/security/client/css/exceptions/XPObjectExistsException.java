package com.bea.security.client.css.exceptions;

/**
 * An object of that name already exists.
 */
public class XPObjectExistsException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPObjectExistsException(String message) {
        super(message);
    }

    public XPObjectExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
