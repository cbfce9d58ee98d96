package com.bea.security.client.css.exceptions;

/**
 * The session user lacks the capability the call needs.
 */
public class XPSecurityAccessException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPSecurityAccessException(String message) {
        super(message);
    }

    public XPSecurityAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
