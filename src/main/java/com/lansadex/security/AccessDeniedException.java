package com.lansadex.security;

/**
 * The session may not do what was asked, or the object asked for does not exist.
 */
public class AccessDeniedException extends SecurityServiceException {

    private static final long serialVersionUID = 1L;

    public AccessDeniedException(String message) {
        super(message);
    }

    public AccessDeniedException(String message, Throwable cause) {
        super(message, cause);
    }
}
