package com.bea.common.logger.service;

/*
 * Stand-in for the application server's security framework (not available here): raised when no logger has the name asked for.
 */
public class LoggerNotFoundException extends RuntimeException {

    public LoggerNotFoundException(String message) {
        super(message);
    }

    public LoggerNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
