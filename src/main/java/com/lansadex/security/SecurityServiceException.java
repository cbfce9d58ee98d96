package com.lansadex.security;

/**
 * Failure of a security client call. Unchecked; the other security client exceptions extend it.
 */
public class SecurityServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SecurityServiceException() {
        super();
    }

    public SecurityServiceException(String message) {
        super(message);
    }

    public SecurityServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public SecurityServiceException(Throwable cause) {
        super(cause);
    }
}
