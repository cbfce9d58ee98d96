package com.bea.common.logger.service;

/*
 * Stand-in for the application server's security framework (not available here): raised when a logger cannot be made.
 */
public class LoggerInitializationException extends RuntimeException {

    public LoggerInitializationException(String message) {
        super(message);
    }

    public LoggerInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
