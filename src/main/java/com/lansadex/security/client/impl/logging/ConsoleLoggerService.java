/*
 * Hands out console loggers that write to standard output, caching one per logger name so repeated
 * lookups return the same instance. Each logger's on/off flag is fixed when it is created, copied
 * from the service-wide flag, except that names beginning with "com.bea" are always created
 * switched off. Every level funnels through one gate on that flag, so a disabled logger prints
 * nothing at any level, not only debug.
 */
package com.lansadex.security.client.impl.logging;

import com.bea.common.logger.service.LoggerInitializationException;
import com.bea.common.logger.service.LoggerNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.logger.spi.LoggerSpi;

import java.util.HashMap;

public class ConsoleLoggerService implements LoggerService
{
    private static class ConsoleLoggerSpi implements LoggerSpi
    {
        String name = null;

        boolean debugEnabled = false;


        ConsoleLoggerSpi(String name, boolean debugEnabled)
        {
            this.name = name;
            this.debugEnabled = debugEnabled;
        }


        public boolean isDebugEnabled()
        {
            return debugEnabled;
        }


        public void debug(Object msg)
        {
            this.debug(msg, null);
        }


        public void debug(Object msg, Throwable th)
        {
            doLog("DEBUG", msg, th);
        }


        public void info(Object msg)
        {
            this.info(msg, null);
        }


        public void info(Object msg, Throwable th)
        {
            doLog("INFO", msg, th);
        }


        public void warn(Object msg)
        {
            this.warn(msg, null);
        }


        public void warn(Object msg, Throwable th)
        {
            doLog("WARN", msg, th);
        }


        public void error(Object msg)
        {
            this.error(msg, null);
        }


        public void error(Object msg, Throwable th)
        {
            doLog("ERROR", msg, th);
        }


        public void severe(Object msg)
        {
            this.severe(msg, null);
        }


        public void severe(Object msg, Throwable th)
        {
            doLog("SEVERE", msg, th);
        }


        /**
         * Output format is "[name][LEVEL] msg", with ": Throwable: " and the throwable's toString
         * appended when one is given; the stack trace itself is not printed.
         */
        private void doLog(String level, Object msg, Throwable th)
        {
            if (debugEnabled == false)
            {
                return;
            }

            if (th != null)
            {
                System.out.println("[" + name + "][" + level + "] " + msg + ": Throwable: " + th);
            }
            else
            {
                System.out.println("[" + name + "][" + level + "] " + msg);
            }
        }
    }

    HashMap<String, LoggerSpi> loggers = null;

    boolean debugEnabled = false;


    public ConsoleLoggerService(boolean debugEnabled)
    {
        loggers = new HashMap<String, LoggerSpi>();
        this.debugEnabled = debugEnabled;
    }


    public LoggerSpi getLogger(String loggerName) throws LoggerInitializationException, LoggerNotFoundException
    {
        // A cached logger is returned as is, so a later change to the service flag does not affect
        // loggers already created.
        LoggerSpi logger = loggers.get(loggerName);
        if (logger == null)
        {
            // Names under com.bea are forced off regardless of the service flag, e.g.
            // "com.bea.common.x" with debugEnabled true still yields a silent logger.
            boolean turnondebug = debugEnabled;

            if (loggerName.startsWith("com.bea"))
            {
                turnondebug = false;
            }
            logger = new ConsoleLoggerSpi(loggerName, turnondebug);
            loggers.put(loggerName, logger);
        }
        return logger;
    }
}
