package com.bea.baseappkit.application;

import com.lansadex.openfoundation.internationalization.IXPResourceManager;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.counters.IOKCounterSystem;
import com.lansadex.openkernel.impl.counters.OKCounterSystem;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.impl.openhttp.core.PTOpenHttpService;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * What the base loader found at startup: the config context, the localized strings and the bootstrap settings.
 */
public class BaseApp
{
    /** The setting that holds the settings folder. */
    public static final String PATH_OK_CONFIG_SETTINGS = "PathOKConfigSettings";

    static IOKContext s_context;
    static final Properties s_settings = new Properties();
    static IXPResourceManager s_resourceManager;
    static String s_startupError;
    static IOKHttpService s_httpService;
    static IOKCounterSystem s_counterSystem;

    static void reset()
    {
        s_context = null;
        s_resourceManager = null;
        s_settings.clear();
        s_startupError = null;
    }

    /** The config context the base loader opened, or null before a successful startup. */
    public static IOKContext getOKConfigContext()
    {
        return s_context;
    }

    /** The localized strings of the settings folder's application/i18n subfolder, or null before a successful startup. */
    public static IXPResourceManager getResourceManager()
    {
        return s_resourceManager;
    }

    /** The application's HTTP client, made on first use. */
    public static synchronized IOKHttpService getOpenHttpService()
    {
        if (s_httpService == null)
        {
            s_httpService = new PTOpenHttpService();
        }
        return s_httpService;
    }

    /** The application's performance counters. */
    public static synchronized IOKCounterSystem getOpenCounterService()
    {
        if (s_counterSystem == null)
        {
            s_counterSystem = new OKCounterSystem();
        }
        return s_counterSystem;
    }

    /** A bootstrap setting (PathOKConfigSettings: the settings folder), or null. */
    public static String getSettingAsString(String name)
    {
        return s_settings.getProperty(name);
    }

    /** The page sent for requests while the application is not initialized. */
    public static String GenerateDiagnosticErrorPage(HttpServletRequest request)
    {
        String reason = s_startupError != null ? s_startupError
                        : "The application failed to initialize. The server's standard output and log tell why.";
        return "<html><head><title>Startup error</title></head><body>\n<h1>The application is not available</h1>\n<p>"
               + reason.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
               + "</p>\n<p>The settings folder is named by the Java property " + BaseLoader.CONFIG_FOLDER_PROPERTY
               + ".</p>\n</body></html>";
    }
}
