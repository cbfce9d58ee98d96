package com.lansadex.connectionpool.logging;

/**The logging interface of the connection pool. Messages are objects (their text is
 * String.valueOf(message)); each level has a test, so callers can skip building a message
 * that would not be written.
 *
 * @see OutputLogger
 * @see NullLogger
 */
public interface Logger {

    boolean isFatalEnabled();

    boolean isErrorEnabled();

    boolean isWarnEnabled();

    boolean isInfoEnabled();

    boolean isDebugEnabled();

    boolean isTraceEnabled();

    void fatal(Object message);

    void fatal(Object message, Throwable t);

    void error(Object message);

    void error(Object message, Throwable t);

    void warn(Object message);

    void warn(Object message, Throwable t);

    void info(Object message);

    void info(Object message, Throwable t);

    void debug(Object message);

    void debug(Object message, Throwable t);

    void trace(Object message);

    void trace(Object message, Throwable t);
}
