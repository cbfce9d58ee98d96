/*
 * Adapts the security library's LoggerService and LoggerSpi interfaces onto OpenKernel logging.
 * getLogger caches one adapter per logger name; each adapter resolves an OpenKernel logger from
 * the service's server name, component name and its own logger name, then forwards every call to
 * it. The five levels map onto OpenKernel Debug, Info, Warn, Error and Fatal, with severe going to
 * Fatal. If the OpenKernel lookup fails, the adapter stays usable but silent.
 */
package com.lansadex.security.client.impl.logging;

import com.bea.common.logger.service.LoggerInitializationException;
import com.bea.common.logger.service.LoggerNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.logger.spi.LoggerSpi;
import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.log.IOKLogComponent;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.util.HashMap;

/**
 * Spy logging is a custom LoggerSpi implementation that forwards log calls
 * to OpenKernel loggers of the configured server and log component.
 */
public class SpyLoggerService implements LoggerService
{
    /**
     * Each public log method returns immediately when m_logger is null, otherwise calls the
     * matching OpenKernel method, passing the throwable first when one is supplied.
     */
    public static class ALUISecurityLoggerSpi implements LoggerSpi
    {
        String serverName = null;

        String name = null;

        IOKLogger m_logger = null;

        String componentName = null;


        ALUISecurityLoggerSpi(String serverName, String componentName, String name)
        {
            this.serverName = serverName;

            this.componentName = componentName;

            this.name = name;

            // init runs inside the constructor, so the OpenKernel lookup happens once per instance
            // unless init is called again.
            this.init();
        }


        /**
         * Failures are printed and swallowed. If lookup fails, m_logger stays null, every later
         * logging call is skipped and isDebugEnabled returns false.
         */
        public void init()
        {
            try
            {
                // The lookup has three dependent steps: the log service for the server, the
                // component within it, then the named logger within that component; an exception
                // at any step skips the rest.
                IOKLogService logService = OKLogFactory.getInstance(serverName, false);

                IOKLogComponent openlogComponent = logService.GetComponent(componentName);

                m_logger = logService.GetLogger(openlogComponent, name);

            }
            catch (Exception ex)
            {
                System.out.println("Error during creation of logger: " + ex.getMessage());

                ex.printStackTrace();

            }
            if (m_logger == null)
            {
                System.out.println("Failed to make logger...");
            }
        }


        public boolean isDebugEnabled()
        {
            // Debug is reported enabled only when an OpenKernel logger exists and that logger
            // itself has debug turned on.
            return m_logger != null && m_logger.IsDebugEnabled();
        }


        public void debug(Object msg)
        {
            this.debug(msg, null);
        }


        public void debug(Object msg, Throwable th)
        {
            if (m_logger == null)
            {
                return;
            }
            if (th != null)
            {
                // msg must be non-null here and in the other levels, since its toString() is what
                // is passed on.
                m_logger.Debug(th, msg.toString());
            }
            else
            {
                m_logger.Debug(msg.toString());
            }
            doLog("DEBUG", msg, th);
        }


        public void info(Object msg)
        {
            this.info(msg, null);
        }


        public void info(Object msg, Throwable th)
        {
            if (m_logger == null)
            {
                return;
            }
            if (th != null)
            {
                m_logger.Info(th, msg.toString());
            }
            else
            {
                m_logger.Info(msg.toString());
            }
            doLog("INFO", msg, th);
        }


        public void warn(Object msg)
        {
            this.warn(msg, null);
        }


        public void warn(Object msg, Throwable th)
        {
            if (m_logger == null)
            {
                return;
            }
            if (th != null)
            {
                m_logger.Warn(th, msg.toString());
            }
            else
            {
                m_logger.Warn(msg.toString());
            }
            doLog("WARN", msg, th);
        }


        public void error(Object msg)
        {
            this.error(msg, null);
        }


        public void error(Object msg, Throwable th)
        {
            if (m_logger == null)
            {
                return;
            }
            if (th != null)
            {
                m_logger.Error(th, msg.toString());
            }
            else
            {
                m_logger.Error(msg.toString());
            }
            doLog("ERROR", msg, th);
        }


        public void severe(Object msg)
        {
            this.severe(msg, null);
        }


        public void severe(Object msg, Throwable th)
        {
            if (m_logger == null)
            {
                return;
            }
            // severe messages are logged at the OpenKernel fatal level
            if (th != null)
            {
                m_logger.Fatal(th, msg.toString());
            }
            else
            {
                m_logger.Fatal(msg.toString());
            }
            doLog("SEVERE", msg, th);
        }


        private void doLog(String level, Object msg, Throwable th)
        {
            // intentionally does nothing
        }


        /**
         * Returns the underlying OpenKernel logger, which is null when init failed.
         */
        public IOKLogger getIOKLogger()
        {
            return m_logger;
        }
    }

    public static final String LOG_COMPONENT_ALUI_SECURITY = "ALUI Security";

    public static final String LOG_COMPONENT_CSS = "Common Security Services";

    private HashMap<String, LoggerSpi> loggers = null;

    private String serverName = null;

    private String componentName = null;


    /**
     * serverName and componentName are shared by every logger this service creates.
     */
    public SpyLoggerService(String serverName, String componentName)
    {
        this.serverName = serverName;

        loggers = new HashMap<String, LoggerSpi>();

        this.componentName = componentName;
    }


    /**
     * Each name is normally built once; the adapter is cached even when its OpenKernel lookup
     * failed inside init, so that name stays silent for the life of the service.
     */
    public LoggerSpi getLogger(String loggerName) throws LoggerInitializationException, LoggerNotFoundException
    {
        LoggerSpi logger = loggers.get(loggerName);

        if (logger == null)
        {
            try
            {
                logger = new ALUISecurityLoggerSpi(serverName, componentName, loggerName);
            }
            catch (Exception ex)
            {
                System.out.println("Error during creation of SpyLoggerSpi:" + ex.getMessage());
                ex.printStackTrace();
            }

            // If construction itself throws, null is stored, and because get then returns null the
            // next call for that name tries again.
            loggers.put(loggerName, logger);
        }
        return logger;
    }
}
