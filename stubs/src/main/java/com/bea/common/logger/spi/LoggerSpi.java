package com.bea.common.logger.spi;

/*
 * Stand-in for the application server's security framework (not available here): the logger interface.
 */
/** One named logger. */
public interface LoggerSpi {

    boolean isDebugEnabled();

    void debug(Object msg);

    void debug(Object msg, Throwable th);

    void info(Object msg);

    void info(Object msg, Throwable th);

    void warn(Object msg);

    void warn(Object msg, Throwable th);

    void error(Object msg);

    void error(Object msg, Throwable th);

    void severe(Object msg);

    void severe(Object msg, Throwable th);
}
