package com.bea.common.engine;

/*
 * Stand-in for the application server's security framework (not available here): raised when a named service was not configured.
 */
public class ServiceNotFoundException extends Exception {

    public ServiceNotFoundException(String message) {
        super(message);
    }

    public ServiceNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
