package com.bea.common.engine;

/*
 * Stand-in for the application server's security framework (not available here): raised when a service cannot be started.
 */
public class ServiceInitializationException extends Exception {

    public ServiceInitializationException(String message) {
        super(message);
    }

    public ServiceInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
