package com.lansadex.security;

/**
 * A value could not be read from the directory.
 */
public class DirectoryServiceException extends SecurityServiceException {

    private static final long serialVersionUID = 1L;

    public DirectoryServiceException(String message) {
        super(message);
    }
}
