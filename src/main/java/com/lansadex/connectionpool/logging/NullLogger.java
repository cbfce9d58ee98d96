package com.lansadex.connectionpool.logging;

import java.io.Serializable;

/**A Logger that writes nothing: every level is disabled. Used where no Logger was configured.
 */
public final class
NullLogger
implements Logger, Serializable {

    /**A shared instance.
     */
    public static final NullLogger SINGLETON = new NullLogger();

    public boolean isFatalEnabled() { return false; }

    public boolean isErrorEnabled() { return false; }

    public boolean isWarnEnabled() { return false; }

    public boolean isInfoEnabled() { return false; }

    public boolean isDebugEnabled() { return false; }

    public boolean isTraceEnabled() { return false; }

    public void fatal(Object message) {}

    public void fatal(Object message, Throwable t) {}

    public void error(Object message) {}

    public void error(Object message, Throwable t) {}

    public void warn(Object message) {}

    public void warn(Object message, Throwable t) {}

    public void info(Object message) {}

    public void info(Object message, Throwable t) {}

    public void debug(Object message) {}

    public void debug(Object message, Throwable t) {}

    public void trace(Object message) {}

    public void trace(Object message, Throwable t) {}
}
