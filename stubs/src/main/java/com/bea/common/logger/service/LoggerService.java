package com.bea.common.logger.service;

/*
 * Stand-in for the application server's security framework (not available here): the logging service that the framework and its callers write to.
 */
import com.bea.common.logger.spi.LoggerSpi;

/** Hands out named loggers to the security services. */
public interface LoggerService {

    LoggerSpi getLogger(String loggerName) throws LoggerInitializationException, LoggerNotFoundException;
}
