package com.bea.security.client.css.exceptions;

/**
 * The login name or password was refused.
 */
public class XPInvalidLoginNameAndOrPasswordException extends Exception {

    private static final long serialVersionUID = 1L;

    public XPInvalidLoginNameAndOrPasswordException(String message) {
        super(message);
    }

    public XPInvalidLoginNameAndOrPasswordException(String message, Throwable cause) {
        super(message, cause);
    }
}
