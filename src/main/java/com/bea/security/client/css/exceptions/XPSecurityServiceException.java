package com.bea.security.client.css.exceptions;

/**
 * Failure of a security provider call.
 */
public class XPSecurityServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPSecurityServiceException(String message) {
        super(message);
    }

    public XPSecurityServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public XPSecurityServiceException(Throwable cause) {
        super(cause);
    }
}
