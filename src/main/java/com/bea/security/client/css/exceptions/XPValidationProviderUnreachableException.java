package com.bea.security.client.css.exceptions;

/**
 * The provider that validates credentials cannot be reached.
 */
public class XPValidationProviderUnreachableException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPValidationProviderUnreachableException(String message) {
        super(message);
    }

    public XPValidationProviderUnreachableException(String message, Throwable cause) {
        super(message, cause);
    }
}
