package com.lansadex.security;

/**
 * An unexpected failure of the directory or store behind the security client.
 */
public class InternalServerException extends SecurityServiceException {

    private static final long serialVersionUID = 1L;

    public InternalServerException(Throwable cause) {
        super(cause);
    }
}
