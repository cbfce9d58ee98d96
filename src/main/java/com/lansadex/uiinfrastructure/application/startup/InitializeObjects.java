/*
 * Runs the second part of application startup as a two-step startup task that builds shared
 * objects and reports each step's outcome as a ReturnValue instead of throwing. Step 0 finds the
 * application named in AppWarmUp.s_htInitSettings and loads its ConfigVarPack. It then sets up and
 * checks the TempFile base directory, builds a plain and a secure JSRegistry and stores both in
 * the application's caching manager. Step 1 passes the config pack, the name from init, the image
 * server base URLs and that caching manager to the IAppWarmUpHelper registered in the same
 * settings table. Step 1 reads fields that step 0 fills in, so init and step 0 must run before it.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.openfoundation.io.XPDirectory;
import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.application.IAppWarmUpHelper;
import com.lansadex.uiinfrastructure.application.notification.IStartupTask;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.tempfile.TempFile;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * Contains the logic for initializing the temp directory, the JSRegistries
 * and the application specific objects.
 */
public class InitializeObjects implements IStartupTask
{
    /**
     * Logger
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.startup.InitializeObjects");

    /**
     * Set by init and passed to the warm-up helper in step two; step one does not use it and looks
     * the application up by the "ApplicationName" init setting instead.
     */
    private String m_applicationName = "";
    private IAppWarmUpHelper m_ptAppWarmUpHelper = null;
    /**
     * Resolved in step one and reused by step two for its caching manager; it stays null if the
     * lookup in step one never completed.
     */
    private IApplication m_application = null;
    /**
     * Read from init settings in step one and kept so step two can hand both base URLs to the
     * warm-up helper.
     */
    private String m_strImageServerBaseURL = null;
    private String m_strSecureImageServerBaseURL = null;
    /**
     * Used as the connection URL for both registries, which differ only in their base URL.
     */
    private String m_strImageServerConnectionURL = null;
    /**
     * Loaded in step one and handed unchanged to the warm-up helper in step two.
     */
    private ConfigVarPack m_vpConfig = null;

    /**
     * diagnostic tip for various platforms
     */
    private static StartupTaskMessage[] m_diag =
    {
        new StartupTaskMessage(0, Platform.ALL, PT_STARTUP_RESULTCODES.FATAL, "InitializeObjects: TempFile or JSRegistry problem.", "RECOMMENDATION: Check that the TempHome setting in portalconfig.xml points to a valid directory that the appserver has rights to read and write to.  Also check that the imageserver is running properly and that the correct JSRegistry version has been installed.  For more details, review the secondary message below."),
        new StartupTaskMessage(1, Platform.ALL, PT_STARTUP_RESULTCODES.FATAL, "InitializeObjects: AppWarmupHelper objects load problem.", "RECOMMENDATION: This can be caused by many different dynamic loading issues, including classtype descriptors expression engine loading issues, and custom conditions loading.  For more details, review the secondary message below.")
    };

    public String getTaskName()
    {
        return "InitializeObjects";
    }

    public int getTaskID()
    {
        return PTStartupTasks.INITOBJECTS.getOrdinal();
    }

    /**
     * Must match the cases executeStep dispatches, ids 0 and 1.
     */
    public int getNumSteps()
    {
        return 2;
    }

    public ReturnValue init(String _strApplicationName)
    {
        m_applicationName = _strApplicationName;
        return new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " init successful", null);
    }

    public ReturnValue executeStep(int sequentialStepID)
    {
        // Starts as FATAL so any id other than 0 or 1 reports an incorrect step request; for
        // example executeStep(2) returns this value unchanged.
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, "Incorrect step request on init", StackTracer.MakeXPException("(internal stacktrace)"));

        switch (sequentialStepID)
        {
            case 0:
                retVal = executeStepOne();
                break;
            case 1:
                retVal = executeStepTwo();
                break;
            default:
                break;
        }
        return retVal;
    }

    /**
     * execute step one
     *
     * @return ReturnValue - the result of the step's execution
     */
    public ReturnValue executeStepOne()
    {
        // Stays OK unless a stage fails; the temp directory and plain registry stages return at
        // their first failure so no later stage runs.
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "Initialize objects step one successful", null);

        try
        {
            log.Info("Initializing Objects.");

            String strApplicationName = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ApplicationName"));
            m_application = ApplicationManager.GetInstance().GetApplication(strApplicationName);
            // A missing application or a package that is not a ConfigVarPack throws here, and the
            // outer catch turns it into a FATAL result.
            m_vpConfig = ((ConfigVarPack)m_application.GetVarPackManager().GetVariablePackage("ConfigVarPack"));

            try
            {
                // Initialize the temp file base directory from the TempHome setting.
                TempFile.StaticInit(m_vpConfig.GetConfigValueAsString("MainURLs", "TempHome", "value"));
                // The path checked is the one TempFile resolved in StaticInit, not the raw
                // TempHome setting.
                String strTempPath = TempFile.BASE_TEMP_DIR;
                // A missing directory throws, and the catch below makes the step FATAL before any
                // registry is built.
                checkDirectoryExists(strTempPath, "The TempHome setting in portalconfig.xml points to an invalid directory.");

            }
            catch (Throwable ex)
            {
                String errorMessage = "Error initializing Tempfile: ";
                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
                return retVal;
            }

            // Converted to strings and kept in fields so step two can pass them on without reading
            // the settings again.
            m_strImageServerBaseURL = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ImageServerBaseURL"));
            m_strSecureImageServerBaseURL = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("SecureImageServerBaseURL"));
            m_strImageServerConnectionURL = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ImageServerConnectionURL"));

            // Put the JSRegistry onto the Application
            try
            {
                JSRegistry ptJSReg = JSRegistry.GetRegistry(m_strImageServerBaseURL, m_strImageServerConnectionURL);
                // Other code must look the registries up under these exact cache keys:
                // "JSRegistry" here and "ptSecureJSReg" for the secure one.
                m_application.GetCachingManager().SetEntry("JSRegistry", ptJSReg);
            }
            catch (Throwable ex)
            {
                String errorMessage = "Failed to get put the JSRegistry (NON-SECURE) onto the Aqualogic Interaction application. This is usually due to the Aqualogic Interaction not being able to talk to the Image Service. Please make sure that the URL specified by the ImageServerURLConnection variable in your portalconfig.xml file can reach the Image Service FROM the Portal Server. The value the Aqualogic Interaction is using is " + m_strImageServerConnectionURL + ". Extended error: ";
                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
                return retVal;
            }

            // Put the Secure JSRegistry onto the Application
            try
            {
                JSRegistry ptSecureJSReg = JSRegistry.GetRegistry(m_strSecureImageServerBaseURL, m_strImageServerConnectionURL);
                m_application.GetCachingManager().SetEntry("ptSecureJSReg", ptSecureJSReg);
            }
            catch (Throwable ex)
            {
                String errorMessage = "Failed to get put the JSRegistry (SECURE) onto the Aqualogic Interaction application. This is usually due to the Aqualogic Interaction not being able to talk to the Image Service. Please make sure that the URL specified by the ImageServerURLConnection variable in your portalconfig.xml file can reach the Image Service FROM the Portal Server. The value the Portal Service is using is " + m_strImageServerConnectionURL + ". Extended error: ";
                // Nothing is returned here; retVal stays FATAL and reaches the final return, which
                // has the same effect as returning early.
                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
            }
        }
        catch (Throwable ex)
        {
            // Covers failures outside the inner blocks, such as the application lookup, the var
            // pack fetch or reading the image server settings.
            String errorMessage = "Error initializing Objects: ";
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
        }
        return retVal;
    }

    /**
     * execute step two
     *
     * @return ReturnValue - the result of the step's execution
     */
    public ReturnValue executeStepTwo()
    {
        // Starts as OK so the step succeeds when no helper is registered; in that case only the
        // success log line runs.
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "Initialize objects step two successful", StackTracer.MakeXPException("(internal stacktrace)"));

        try
        {
            //helper registered in the init settings
            m_ptAppWarmUpHelper = (IAppWarmUpHelper)AppWarmUp.s_htInitSettings.GetElement("AppWarmUpHelper");
            if (null != m_ptAppWarmUpHelper)
            {
                // The helper's result replaces the default, so its result code alone decides
                // whether "Objects initialized." is logged.
                retVal = m_ptAppWarmUpHelper.InitializeObjects(m_vpConfig, m_applicationName, m_strImageServerBaseURL,
                    m_strSecureImageServerBaseURL, m_application.GetCachingManager());
            }

            if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.OK)
            {
                log.Info("Objects initialized.");
            }
        }
        catch (Throwable ex)
        {
            String errorMessage = "Error initializing Objects in the appwarmup helper: ";
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
        }
        return retVal;
    }

    //diagnostic helpers
    public XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret)
    {
        // Row 0 of m_diag covers step one and row 1 covers step two; RecommendationHelper filters
        // them by step, platform and the step's result code.
        return RecommendationHelper.getList(stepid, platform, ret.getResultCode(), m_diag);
    }

	public StartupTaskMessage[] getMsgArray()
	{
	    // Returns the shared static array itself, so changes made by a caller affect every
	    // instance.
	    return m_diag;
	}
    public int getNumMsgs()
    {
        return m_diag.length;
    }

	/**
	 * Checks that a Directory exists, and throws the specified exception if it
	 * doesn't.
	 * @param szPath - the path to the directory in question
	 * @param szMessage - the error message that will be part of the exception
	 * thrown
	 */
	private void checkDirectoryExists( String szPath, String szMessage )
    {
		// There are two ways to fail. An XPException while building or probing the directory is
		// rewrapped with the message and path, and a directory that simply doesn't exist raises a
		// file-not-found exception through StackTracer; both messages read "<szMessage>:
		// <szPath>".
		boolean isValid = false;
		try
		{
			XPDirectory dirItself = new XPDirectory( szPath );
			isValid = dirItself.Exists();
		}
		catch ( XPException e )
		{
			throw XPException.GetInstance( szMessage + ": " + szPath, e );
		}

		if( !isValid)
		{
			StackTracer.ThrowNewXPFileNotFoundException( szMessage + ": " + szPath );
		}
	}

	/**
	 * Checks that a file exists, and throws the specified exception if it
	 * doesn't.
	 * @param szPath - the path to the file in question
	 * @param szMessage - the error message that will be part of the exception
	 * thrown
	 */
	private void checkFileExists( String szPath, String szMessage )
    {
		boolean isValid = false;
		XPFile fileItself = null;
		try
		{
			fileItself = new XPFile( szPath );
			isValid = fileItself.Exists();
		}
		catch ( XPException e )
		{
			throw XPException.GetInstance( szMessage + ": " + szPath, e );
		}

		if( !isValid)
		{
			StackTracer.ThrowNewXPFileNotFoundException( szMessage + ": " + szPath);
		}
	}
}
