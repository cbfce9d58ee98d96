package com.lansadex.security;

/**
 * A login failed: wrong name or password, or an invalid or expired login token.
 */
public class AuthenticationException extends SecurityServiceException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
