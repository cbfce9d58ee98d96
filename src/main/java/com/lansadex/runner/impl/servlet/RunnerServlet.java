/*
 * Front servlet that hands each HTTP request to the runner application's dispatcher, starting at
 * the resource-mapping stage. Every dispatched request runs inside a persistence session that is
 * opened before dispatch, closed after it, and aborted on any exception. After an abort, a 500 is
 * sent unless the response is already committed. If the shared application reports it is not
 * initialized, a diagnostic error page is written instead and nothing is dispatched. Static
 * helpers fetch the application from ApplicationService, look up a logger for the "RunnerServlet"
 * component, and print a startup report on the configuration directory.
 */
package com.lansadex.runner.impl.servlet;

import com.bea.baseappkit.application.BaseApp;
import com.lansadex.openkernel.log.IOKLogComponent;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.modules.PTRunnerProcessingStageID;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Prototype Servlet
 */
public class RunnerServlet extends HttpServlet
{
    /**
     * Platform path separator, read once at class load, for example "\" on Windows and "/" on
     * Unix-like systems.
     */
    public static final String PATH_SEPARATOR = System.getProperty("file.separator");
    public static final String CONFIG_SUBDIRECTORY_ENSEMBLE = "runner";
    public static final String CONFIG_SUBDIRECTORY_ENSEMBLE_I18N = "i18n";
    public static final String ENSEMBLE_ADMIN_CONTEXT_DEFAULT_NAME = "runneradminuicontext";
    public static final String ENSEMBLE_CONTEXT_DEFAULT_NAME = "runnercontext";
    public static final String EAS_CONTEXT_DEFAULT_NAME = "EAS:runnerproxy";

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.servlet.http.HttpServlet#service(javax.servlet.http.HttpServletRequest , javax.servlet.http.HttpServletResponse)
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Fetched outside the try so the catch block can abort the persistence session on the same
        // instance.
        IRunnerApplication app = getApplication();
        try {
            // Make sure App is initialized before dispatching
            // if app failed to initialize a corresponding error message
            // should be send to stdout and log files.


            if (!app.getInitialized()) {
                // GetLogger returns null when there is no log service, no "RunnerServlet"
                // component, or a lookup error, hence the stdout fallback below.
                IOKLogger logger = GetLogger();
                if (logger != null) {
                    logger.Fatal("Unable to process request. Application initialization failed.");
                } else {
                    System.out.println("Unable to process request. Application initialization failed.");
                }

                // Send error message to the client

                String errorMsg = BaseApp.GenerateDiagnosticErrorPage(request);

                // The page is written and the stream closed before the early return. As a result,
                // no persistence session is opened for a request that cannot be served.
                response.getOutputStream().println(errorMsg);
                response.getOutputStream().flush();
                response.getOutputStream().close();
                return;
            }

            // Opening before dispatch and closing after gives each request one persistence session
            // across all stages run by DispatchRequest. If dispatch throws, the close is skipped
            // and the abort in the catch block ends the session instead.
            app.getPersistenceService().getPersistenceSessionManager().openPersistenceSession();

            app.getDispatcher().DispatchRequest(request, response, PTRunnerProcessingStageID.RESOURCE_MAPPING);

            app.getPersistenceService().getPersistenceSessionManager().closePersistenceSession();
        } catch (Exception ex) {
            // Any exception from open, dispatch or close lands here, so the abort runs in each of
            // those cases.
            app.getPersistenceService().getPersistenceSessionManager().abortPersistenceSession();

            IOKLogger logger = GetLogger();
            if (logger != null) {
                logger.Fatal(ex, "Dispatching request failed.");
            }
            ex.printStackTrace();
            System.out.println("Dispatching request failed with exception: " + ex);
            // Once the response is committed its status can no longer change. sendError is
            // therefore called only when nothing has been sent yet; otherwise the client keeps the
            // partial output.
            if (!response.isCommitted()) {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }

    /**
     * init servlet
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }

    /**
     * get information about the servlet
     *
     * @return servlet info
     */
    public String getServletInfo() {
        return "Runner Prototype Servlet";
    }

    /**
     * Gets the App object.
     *
     * @return IRunnerApplication
     */
    public static IRunnerApplication getApplication() {
        // Returns the instance that RunnerContextListener registers at context startup.
        IRunnerApplication app = ApplicationService.getInstance();

        return app;
    }

    /**
     * Validate the configuration
     *
     * @param configBasedir
     *            The directory where the configuration lies
     * @return true if the configuration directory is set and exists and is a directory false otherwise
     */
    public static boolean displayConfigValidationToStdOut(String configBasedir) {
        // The checks run in order: null path, missing path, then a path that exists but is not a
        // directory. Only an existing directory prints the success lines and yields true; for
        // example, a path naming a plain file prints the "not a folder" banner and returns false.
        // The messages attribute the value to bid.application.config, but this method only
        // receives the string and never reads the property itself.
        try {
            if (null == configBasedir) {
                System.out.println("");
                System.out.println("ALUI Ensemble: *************************************************************** ");
                System.out.println("ALUI Ensemble: ********************     STARTUP ERROR     ******************** ");
                System.out.println("ALUI Ensemble: *************************************************************** ");
                System.out
                        .println("ALUI Ensemble: The configuration directory was not set, please set this property first and then restart the application.");
                System.out.println("ALUI Ensemble: This configuration location is determined by setting the Java property named bid.application.config");
                System.out.println("ALUI Ensemble: e.g. java -Dbid.application.config=C:\\bea\\alui\\settings");
                System.out.println("");
                return false;
            }
            File configBasedirObj = new File(configBasedir);
            if (!configBasedirObj.exists()) {
                System.out.println("");
                System.out.println("ALUI Ensemble: *************************************************************** ");
                System.out.println("ALUI Ensemble: ********************     STARTUP ERROR     ******************** ");
                System.out.println("ALUI Ensemble: *************************************************************** ");
                System.out.println("ALUI Ensemble: The configuration folder was set to " + configBasedir + " but this directory does not exist.");
                System.out
                        .println("ALUI Ensemble: Please put the Ensemble settings files in this directory and restart the application");
                System.out.println("ALUI Ensemble: This configuration location was determined by retrieving the Java property named bid.application.config");
                System.out.println("");
                return false;
            } else {
                if (!configBasedirObj.isDirectory()) {
                    System.out.println("");
                    System.out.println("ALUI Ensemble: *************************************************************** ");
                    System.out.println("ALUI Ensemble: ********************     STARTUP ERROR     ******************** ");
                    System.out.println("ALUI Ensemble: *************************************************************** ");
                    System.out.println("ALUI Ensemble: The configuration folder was set to " + configBasedir
                            + ", this configuration location exists but is not a folder.");
                    System.out.println("ALUI Ensemble: Please put the Ensemble settings files in a valid directory and restart the application");
                    System.out
                            .println("ALUI Ensemble: This configuration location was determined by retrieving the Java property named bid.application.config");
                    System.out.println("");
                    return false;
                } else {
                    System.out.println("");
                    System.out.println("ALUI Ensemble: The configuration folder is set to " + configBasedir);
                    System.out.println("ALUI Ensemble: This configuration location was determined by retrieving the Java property named bid.application.config");
                    System.out.println("ALUI Ensemble: Found the configuration folder");
                    System.out.println("");
                    return true;
                }
            }

        } catch (Throwable e) {
            System.out.println("");
            System.out.println("ALUI Ensemble: *************************************************************** ");
            System.out.println("ALUI Ensemble: ********************     STARTUP ERROR     ******************** ");
            System.out.println("ALUI Ensemble: *************************************************************** ");
            System.out.println("ALUI Ensemble: ERROR on startup, while reading configuration. Exception is " + e);
            System.out.println("");
            return false;
        }
    }

    /**
     * Get our logger
     */
    public static IOKLogger GetLogger() {
        IOKLogger logger = null;

        // Each step can yield nothing. A null log service or a missing "RunnerServlet" component
        // leaves logger null. An exception, such as the NullPointerException raised when
        // getApplication returns null, is printed and also ends in null, so every caller must
        // null-check the result.
        try {
            IOKLogService logService = getApplication().getLoggingService();
            if (logService != null) {
                IOKLogComponent component = logService.GetComponent("RunnerServlet");
                if (component != null) {
                    logger = logService.GetLogger(component, RunnerServlet.class);
                }
            }
            return logger;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Unable to retrieve logger: " + e);
        }

        return null;
    }
}
