/*
 * Finds the installation paths in three startup-task steps and publishes each one into the shared
 * AppWarmUp.s_htInitSettings table, where later steps and tasks read them by key. Step 0 resolves
 * the product home for the application name given to init and stores it as PathPortalHome. Step 1
 * reads that back, derives the settings, config, i18n and dynamicloads directories and four XML
 * settings files, checks that each exists and records the runtime platform. Step 2 hands the web
 * home and library home work to AppWarmUp.HelperDeterminePaths and logs every path. The steps
 * depend on earlier keys, so they must run in order; every failure comes back as a FATAL
 * ReturnValue rather than an exception.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.openfoundation.io.XPDirectory;
import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPEnvironment;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.application.notification.IStartupTask;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.exceptions.ConfigVarPackException;
import com.lansadex.uiinfrastructure.application.startup.exceptions.LibHomePathException;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.startup.exceptions.WebHomeFromConfigException;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.xpshared.config.ConfigPathResolver;

/**
 * The instance keeps only the application name; every path it finds goes into the shared settings
 * table rather than into a field.
 */
public class InitializePaths implements IStartupTask
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.startup.InitializePaths");

    /**
     * name of the running application
     */
    private String m_applicationName = "";

    /**
     * diagnostic tip for various platforms
     */
    private static StartupTaskMessage[] m_diag =
    {
        new StartupTaskMessage(0, Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL, "Core PORTAL HOME path initialization error.  Cannot proceed.", "RECOMMENDATION: This usually indicates that the PT_HOME environment variable points to an invalid pthome.xml, or the contents of pthome.xml are invalid.  Please check the portal product path values in pthome.xml carefully for errors.  Since you are running a Java portal, check that the user running the web application server has read access to the settings files (E.G. pthome.xml)."),
        new StartupTaskMessage(0, Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL, "Core PORTAL HOME path initialization error.  Cannot proceed.", "RECOMMENDATION: This usually indicates that the PT_HOME environment variable points to an invalid pthome.xml, or the contents of pthome.xml are invalid.  Please check the portal product path values in pthome.xml carefully for errors.  Since you are running a .NET portal, please check that your NETWORK SERVICE user has appropriate access rights to the settings folder."),
        new StartupTaskMessage(1, Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL, "Secondary PATH initialization error.  Cannot proceed.", "RECOMMENDATION: This indicates problems with the folder structure beneath the root directory pointed to by the PT_HOME environment variable. Check that PT_HOME and pthome.xml point to a valid installation.  Since you are running a Java portal, check that the user running the web application server has read access to the settings files (E.G. pthome.xml)."),
        new StartupTaskMessage(1, Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL, "Secondary PATH initialization error.  Cannot proceed.", "RECOMMENDATION: This indicates problems with the folder structure beneath the root directory pointed to by the PT_HOME environment variable. Check that PT_HOME and pthome.xml point to a valid installation.  Since you are running a .NET portal, please check that your NETWORK SERVICE user has appropriate access rights to the settings folder."),
        new StartupTaskMessage(2, Platform.ALL, PT_STARTUP_RESULTCODES.FATAL, "Web Home initialization error.  Cannot proceed.", "RECOMMENDATION: This means that the web application home directory is not defined or is invalid.")
    };

    public String getTaskName()
    {
        return "InitializePaths";
    }

    public int getTaskID()
    {
        return PTStartupTasks.INITPATHS.getOrdinal();
    }

    public int getNumSteps()
    {
        // Must match the cases 0 to 2 in executeStep, and the step ids used by the m_diag rows.
        return 3;
    }

    public ReturnValue init(String _strApplicationName)
    {
        // Step one passes this name to ConfigPathResolver, so init must run before step one.
        m_applicationName = _strApplicationName;
        return new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " init successful", null);
    }

    public ReturnValue executeStep(int sequentialStepID)
    {
        // Starts as FATAL so an id outside 0 to 2 reports an incorrect step request instead of
        // returning success.
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, "Incorrect step request on InitializePaths", StackTracer.MakeXPException("(internal stacktrace)"));

        switch (sequentialStepID)
        {
            case 0:
                retVal = executeStepOne();
                break;
            case 1:
                retVal = executeStepTwo();
                break;
            case 2:
                retVal = executeStepThree();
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
        log.Info("Initializing Portal Paths.");

        try
        {
            // Directory paths in this class are formatted with true and file paths with false;
            // step two appends "i18n" straight onto this value without adding a separator.
            String strPortalHome = GeneralHelpers.FormatPath(ConfigPathResolver.GetProductPath(m_applicationName), AppWarmUp.PATH_SEPARATOR, true);
            // Step two reads this key back, and step three logs it.
            AppWarmUp.s_htInitSettings.PutElement("PathPortalHome", strPortalHome);
        }
        catch (Throwable te)
        {
            // The cause's text goes into the message, and the cause is also kept inside the
            // wrapped XPException.
            String errorMessage = "Error retrieving PORTAL_HOME path: " + te.getMessage();
            return new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(errorMessage, te));
        }

        return new ReturnValue(PT_STARTUP_RESULTCODES.OK, "Portal home path determined.", null);
    }

    /**
     * execute step two
     *
     * @return ReturnValue - the result of the step's execution
     */
    public ReturnValue executeStepTwo()
    {
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "All paths have been determined.", null);
        String strTempPath = null;
        boolean isValid = false;
        // Written by step one; if step one did not run, this is null and the i18n path below
        // becomes "nulli18n" plus a separator, which fails its existence check.
        String strPortalHome = (String)AppWarmUp.s_htInitSettings.GetElement("PathPortalHome");
        try
        {
            GeneralHelpers.FormatPath(XPEnvironment.GetEnvironmentVariable("PT_HOME"), AppWarmUp.PATH_SEPARATOR, true);

            //final settings path should lie under config directory
            String strConfigPath = ConfigPathResolver.GetOpenConfigPath();
            // The settings directory is the "portal" folder under the open config path, not under
            // the portal home; for a config path "/cfg" and separator "/" the string passed in is
            // "/cfg/portal/".
            strTempPath = GeneralHelpers.FormatPath(strConfigPath + AppWarmUp.PATH_SEPARATOR + "portal" + AppWarmUp.PATH_SEPARATOR, AppWarmUp.PATH_SEPARATOR, true);
            // Checked before it is stored, so PathPortalSettings is only written once the
            // directory exists.
            checkDirectoryExists(strTempPath, "pthome.xml points to invalid portal settings directory");
            AppWarmUp.s_htInitSettings.PutElement("PathPortalSettings", strTempPath);

            // The config path is the same directory as the settings path, published under a second
            // key for readers that ask for PathPortalConfig.
            strTempPath = (String)AppWarmUp.s_htInitSettings.GetElement("PathPortalSettings");
            AppWarmUp.s_htInitSettings.PutElement("PathPortalConfig", strTempPath);

            // This is the only path in this step built from the portal home; the others hang off
            // the settings directory.
            strTempPath = GeneralHelpers.FormatPath(strPortalHome + "i18n" + AppWarmUp.PATH_SEPARATOR, AppWarmUp.PATH_SEPARATOR, true);
            checkDirectoryExists(strTempPath, "The i18n directory does not exist");
            AppWarmUp.s_htInitSettings.PutElement("PathPortalI18N", strTempPath);

            // The stored setting is joined into the string directly, so this relies on step two
            // having just written PathPortalSettings.
            strTempPath = GeneralHelpers.FormatPath(((AppWarmUp.s_htInitSettings.GetElement("PathPortalSettings")) + "dynamicloads" + AppWarmUp.PATH_SEPARATOR), AppWarmUp.PATH_SEPARATOR, true);
            checkDirectoryExists(strTempPath, "The dynamicloads directory does not exist");
            AppWarmUp.s_htInitSettings.PutElement("PathPortalDynamicLoads", strTempPath);

            strTempPath = GeneralHelpers.FormatPath(((AppWarmUp.s_htInitSettings.GetElement("PathPortalSettings")) + "VarPacks.xml"), AppWarmUp.PATH_SEPARATOR, false);
            // Each file check throws on a missing file, so the first file that is absent stops the
            // step and the keys after it are not written.
            checkFileExists(strTempPath, "The VarPacks.xml file does not exist");
            AppWarmUp.s_htInitSettings.PutElement("FileVarPacks", strTempPath);

            strTempPath = GeneralHelpers.FormatPath(((AppWarmUp.s_htInitSettings.GetElement("PathPortalSettings")) + "ActivitySpaces.xml"), AppWarmUp.PATH_SEPARATOR, false);
            checkFileExists(strTempPath, "The ActivitySpaces.xml file does not exist");
            AppWarmUp.s_htInitSettings.PutElement("FileActivitySpaces", strTempPath);

            strTempPath = GeneralHelpers.FormatPath(((AppWarmUp.s_htInitSettings.GetElement("PathPortalSettings")) + "CustomVarPacks.xml"), AppWarmUp.PATH_SEPARATOR, false);
            checkFileExists(strTempPath, "The CustomVarPacks.xml file does not exist");
            AppWarmUp.s_htInitSettings.PutElement("FileCustomVarPacks", strTempPath);

            strTempPath = GeneralHelpers.FormatPath(((AppWarmUp.s_htInitSettings.GetElement("PathPortalSettings")) + "CustomActivitySpaces.xml"), AppWarmUp.PATH_SEPARATOR, false);
            checkFileExists(strTempPath, "The CustomActivitySpaces.xml file does not exist");
            AppWarmUp.s_htInitSettings.PutElement("FileCustomActivitySpaces", strTempPath);

            // Recorded under "Platform" so step three can log it.
            if (XPSystem.IsRunningInDotNet())
            {
                AppWarmUp.s_htInitSettings.PutElement("Platform", "DotNet");
            }
            else
            {
                AppWarmUp.s_htInitSettings.PutElement("Platform", "Java");
            }
        }
        catch (Throwable te)
        {
            // Any failure in this step, including a missing directory or file, becomes a
            // recommendation text used as the result message, with the original wrapped as the
            // cause.
            String reason = RecommendationHelper.ConvertExceptionToRecommendation(XPException.GetInstance(te));
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, reason, XPException.GetInstance(te));
        }
        return retVal;
    }

    /**
     * execute step three
     *
     * @return ReturnValue - the result of the step's execution
     */
    public ReturnValue executeStepThree()
    {
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializePaths determination successful.", null);

        try
        {
            // The helper's result replaces the default OK, so its result code decides whether the
            // paths are logged below.
            retVal = AppWarmUp.HelperDeterminePaths();
        }
        catch (ConfigVarPackException te)
        {
            String errorMessage = "Cannot locate the base config varpack.  Error is: " + te.getMessage();
            return new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(errorMessage, te));
        }
        catch (LibHomePathException te)
        {
            String errorMessage = "Cannot locate the library home path.  Error is: " + te.getMessage();
            return new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(errorMessage, te));
        }
        catch (WebHomeFromConfigException te)
        {
            String errorMessage = "Cannot compute or locate the web home path.  Error is: " + te.getMessage();
            return new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(errorMessage, te));
        }
        catch (Throwable te)
        {
            String errorMessage = "Error retrieving WEBOME and LIBHOME paths.  Major issue with install tree or PT_HOME env. var: " + te.getMessage();
            return new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(errorMessage, te));
        }

        // PathWebHome and PathLibHome are not written in this class; they are read here only after
        // the helper call has returned OK.
        if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.OK)
        {
            log.Info("The platform is: " + AppWarmUp.s_htInitSettings.GetElement("Platform"));
            log.Info("The path to Portal Home is: " + AppWarmUp.s_htInitSettings.GetElement("PathPortalHome"));
            log.Info("The path to the configuration files is: " + AppWarmUp.s_htInitSettings.GetElement("PathPortalConfig"));
            log.Info("The path to the dynamicloads files is: " + AppWarmUp.s_htInitSettings.GetElement("PathPortalDynamicLoads"));
            log.Info("The path to the resource files is: " + AppWarmUp.s_htInitSettings.GetElement("PathPortalI18N"));
            log.Info("The path to WebHome is: " + AppWarmUp.s_htInitSettings.GetElement("PathWebHome"));
            log.Info("The path to LibHome is: " + AppWarmUp.s_htInitSettings.GetElement("PathLibHome"));

            log.Info("Portal Paths initialized.");
        }
        return retVal;
    }

    //diagnostic helpers
    public XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret)
    {
        // Steps 0 and 1 each have separate Java and .NET rows in m_diag, while step 2 has one row
        // for all platforms; RecommendationHelper picks rows by step, platform and result code.
        return RecommendationHelper.getList(stepid, platform, ret.getResultCode(), m_diag);
    }

	public StartupTaskMessage[] getMsgArray()
	{
	    // Returns the shared static array itself rather than a copy.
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
		// Used by step two for the settings, i18n and dynamicloads directories. A probe error is
		// rewrapped with "<szMessage>: <szPath>", and a directory that doesn't exist raises a
		// file-not-found exception with the same text.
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
		// Used by step two for the four XML settings files; it fails the same two ways as
		// checkDirectoryExists, and either exception ends step two as FATAL.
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
