/*
 * Runs application startup. Init works through the ordered task list from PTStartupTasks in two
 * passes: a preflight pass that only initializes each task, then a pass that initializes each task
 * again and runs its steps. If startup fails, Init writes a fixed-format report through Reporter.
 * An optional IStartupNotification, set before Init, receives progress callbacks, can halt the
 * run, and supplies the event logs used in the failure report. The static table s_htInitSettings
 * holds settings shared across startup code, such as the application name and the paths and base
 * config VarPack found by HelperDeterminePaths. The Helper methods load VarPacks, test language
 * resource folders and work out web and library paths, and they report failure as a FATAL
 * ReturnValue instead of throwing.
 */
package com.lansadex.uiinfrastructure.application;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.io.XPDirectory;
import com.lansadex.openfoundation.io.XPFileNotFoundException;
import com.lansadex.openfoundation.io.XPFileSystemObject;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDynamicDiscovery;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPPropertyBag;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.application.notification.IStartupNotification;
import com.lansadex.uiinfrastructure.application.notification.IStartupTask;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.PTStartupTasks;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.diagnostic.DiagnosticRunner;
import com.lansadex.uiinfrastructure.diagnostic.reporter.EventLog;
import com.lansadex.uiinfrastructure.diagnostic.reporter.Reporter;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.IVarPack;
import com.lansadex.uiinfrastructure.web.VarPackManager;

public class AppWarmUp
{
    /**
     * Logger for this class under the UI_Infrastructure component; the Helper methods write their
     * progress and failures here.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.application.AppWarmUp");

    /**
     * Shared settings keyed by the KEY_ constants. Init stores the application name, and
     * HelperDeterminePaths reads the platform and portal config path and stores the base config
     * VarPack, web home and lib home. The table is static and not cleared here, so values from an
     * earlier Init remain until overwritten.
     */
    public static XPHashtable s_htInitSettings = new XPHashtable();

    public static final String SUFFIX_XML_FILE = ".xml";
    /**
     * Compared against the lowercased web home, so a web home ending in ".WAR" also counts as a
     * WAR file and is then used as the library home as well.
     */
    public static final String SUFFIX_WAR_FILE = ".war";
    public static final String PATH_SEPARATOR = XPFileSystemObject.GetPathSeparator();

    /**
     * Returned unchanged by GetOKConfigContext.
     */
    public static IOKContext m_configContext;

    public static IOKComponent m_portalComponent;
    /**
     * These four folder names build the candidate library folders in HelperDeterminePaths:
     * lib/java or lib on Java, bin/assemblies or bin when the platform setting is DotNet.
     */
    private static final String FOLDER_JAVA_LIB = "lib";
    private static final String FOLDER_DOTNET_LIB = "bin";
    private static final String FOLDER_JAVA_SUBLIB = "java";
    private static final String FOLDER_DOTNET_SUBLIB = "assemblies";
    public static final String STR_SUPPORTED_DOTNET_SDK = "1.1";
    public static final String STR_SUPPORTED_JAVA_JDK_1 = "1.3";
    public static final String STR_SUPPORTED_JAVA_JDK_2 = "1.4";
    public static final String STR_SUPPORTED_JAVA_JDK_3 = "1.5";
	
    public static final String FOLDER_I18N = "i18n";
	public static final String FOLDER_PORTAL = "portal";
    public static final String FOLDER_SETTINGS = "settings";
    public static final String FOLDER_DYNAMIC_LOADS = "dynamicloads";
    public static final String FOLDER_COMMON = "common";
	public static final String FILE_SERVER_CONFIG_XML = "serverconfig.xml";
    public static final String FILE_PORTAL_CONFIG_XML = "portalconfig.xml";
    public static final String FILE_VAR_PACKS_XML = "VarPacks.xml";
    public static final String FILE_ACTIVITY_SPACES_XML = "ActivitySpaces.xml";

    public static final String FILE_CUSTOM_VAR_PACKS_XML = "CustomVarPacks.xml";
    public static final String FILE_CUSTOM_ACTIVITY_SPACES_XML = "CustomActivitySpaces.xml";

    public static final String PARAM_PTHOME_PRODUCT_NAME = "portal";
    public static final String PARAM_PTHOME_ENVVAR_NAME = "PT_HOME";
    public static final String PARAM_APPWARMUPHELPER_LIBFILE = "libfile";
    public static final String PARAM_APPWARMUPHELPER_NAME = "name";

    /** Preset objects key */
    public static final String KEY_CACHEMAN_IMAGE_SERVER_HELPER = "ImageServerHelper";
    public static final String KEY_CACHEMAN_RESOURCE_MANAGER = "ResourceManager";
    public static final String KEY_CACHEMAN_JS_REGISTRY = "JSRegistry";
    public static final String KEY_CACHEMAN_SECURE_JS_REGISTRY = "ptSecureJSReg";
    public static final String KEY_CACHEMAN_CLASS_TYPE_MANAGER = "ClassDescMgr";

    public static final String KEY_APP_WARMUP_HELPER = "AppWarmUpHelper";
    public static final String KEY_BASE_CONFIG_VARPACK = "BaseConfigVarPack";
    public static final String KEY_FILE_VAR_PACKS = "FileVarPacks";
    public static final String KEY_FILE_ACTIVITY_SPACES = "FileActivitySpaces";
    public static final String KEY_FILE_CUSTOM_VAR_PACKS = "FileCustomVarPacks";
    public static final String KEY_FILE_CUSTOM_ACTIVITY_SPACES = "FileCustomActivitySpaces";

    public static final String KEY_PATH_PORTAL_HOME = "PathPortalHome";
    public static final String KEY_PATH_PORTAL_SETTINGS = "PathPortalSettings";
    public static final String KEY_PATH_PORTAL_CONFIG = "PathPortalConfig";
    public static final String KEY_PATH_PORTAL_I18N = "PathPortalI18N";
    public static final String KEY_PATH_PORTAL_DYNAMIC_LOADS = "PathPortalDynamicLoads";
    public static final String KEY_PATH_WEB_HOME = "PathWebHome";
    public static final String KEY_PATH_LIB_HOME = "PathLibHome";

    public static final String KEY_STR_APPLICATION_NAME = "ApplicationName";
    public static final String KEY_STR_DEV_KIT_VERSION = "DevKitVersion";
    public static final String KEY_STR_PLATFORM = "Platform";

    public static final String KEY_STR_IMAGESERVER_BASE_URL = "ImageServerBaseURL";
    public static final String KEY_STR_SECURE_IMAGESERVER_BASE_URL = "SecureImageServerBaseURL";
    public static final String KEY_STR_IMAGESERVER_CONNECTION_URL = "ImageServerConnectionURL";

    /**
     * Caching manager key under which HelperLoadVarPacks stores, as an Integer, how many VarPacks
     * it loaded in overwrite mode.
     */
    public static final String APP_KEY_NUM_CUSTOM_VARPACKS = "NumCustomVarPacks";

    /**
     * Optional observer of the startup run. When null, Init creates a DiagnosticRunner instead,
     * every callback and halt check in the task loops is skipped, and the error-log getters return
     * null. It must be set through setNotification before Init for its callbacks to happen.
     */
    private static IStartupNotification m_warmupNotify = null;
    
    private static boolean m_isDiagnosticTool = true;

    /**
     * Message of the XPException thrown when the notification answers false to runStart, taskBegin
     * or taskInitComplete.
     */
    private static final String HALTREQUEST = "Initialization halt";
    
    public static final void setNotification(IStartupNotification notify) { m_warmupNotify = notify; }
    /**
     * Runs the whole startup. Anything thrown by the task run, including Errors and the halt
     * exceptions rethrown by RunStartupTasks, is turned into a FATAL result and a failure report.
     * Success means a result code ID no higher than WARN's, so a run ending in WARN still marks
     * ASManager startup as successful.
     */
    public static final void Init(String _strApplicationName)
    {
    	boolean breturn = false;
    	ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "Startup successful", null);
    	try
    	{
    		s_htInitSettings.PutElement(KEY_STR_APPLICATION_NAME, _strApplicationName);
    		// Without a notification a DiagnosticRunner is created and initialized; create has to
    		// come before instance() is used.
    		if (m_warmupNotify == null)
    		{
    			DiagnosticRunner.create();
    			DiagnosticRunner.instance().init();
    			m_isDiagnosticTool = false;
    		}
    		retVal = RunStartupTasks(_strApplicationName);
    		// A WARN result passes because its ID equals the limit; any result whose ID exceeds
    		// WARN's takes the failure branch.
    		if (retVal.getResultCode().getID() <= PT_STARTUP_RESULTCODES.WARN.getID())
    		{
    			ASManager.INSTANCE.m_bSystemStartupSuccesful = true;
    			XPSystem.Out.WriteLine("Aqualogic Interaction startup successful.");
    			log.Action("Aqualogic Interaction startup successful.");
    			breturn= true;
    		}
    		else
    		{
    			ASManager.INSTANCE.m_bSystemStartupSuccesful = false;
    			// Keeps the failing exception on ASManager so it can be read after startup; it is
    			// null when the failing result carried none.
    			ASManager.INSTANCE.m_StartupFailure = retVal.getException();
    			if (retVal.getException() != null)
    			{
    				retVal.getException().PrintStackTrace();
    			}

    			// Passing null skips the extra MasterTask event, so the report comes from the
    			// notification's event logs or the generic block.
    			GenerateFailureErrorReport(null);
    		}
    	}
    	catch(Throwable e)
    	{
       		retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, "Primary Startup Failure", XPException.GetInstance(e));
       		GenerateFailureErrorReport(e);
    	}
    	finally
    	{
    		// runEnd receives the final result whether startup succeeded or failed. An exception
    		// from runEnd is only logged, so it cannot replace the startup outcome.
    		if( m_warmupNotify != null )
    		{
    			try
    			{
    				m_warmupNotify.runEnd( retVal );
    			}
    			catch( Exception e )
    			{
    				Reporter.LogAndWriteError( "Failed at Run End: " + XPException.GetInstance( e ).GetMessage() );
    			}
    		}
    	}
    }

    /**
     * Marks startup as failed and writes the report. When e is given, it is stored on ASManager
     * and logged as an extra Reporter event for MasterTask. The detailed block is built from the
     * notification's first event log; with no notification, no logs, or no task name on that log,
     * a generic MasterTask block is written instead. The closing fatal line is written in every
     * case.
     */
    public static void GenerateFailureErrorReport(Throwable e)
    {
		ReturnValue retVal = null;
		ASManager.INSTANCE.m_bSystemStartupSuccesful = false;

		if (e != null)
		{
			ASManager.INSTANCE.m_StartupFailure = XPException.GetInstance(e);
		}    		
		String platformName = Platform.getCurPlatform().getName();
		if(e != null)
		{
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
									 "Primary Startup Failure", XPException.GetInstance(e));
			Reporter.logEvent(99, 0, "MasterTask", // actually use ID: 0 for master task
						      platformName,
							  "Unexpected Error",
					          "Uncaught exception while running startup tasks",
							  RecommendationHelper.ConvertExceptionToRecommendation(XPException.GetInstance(e)), retVal);
		}
		
		// Both calls return null when no notification is set.
		EventLog[] errLogs = getStartupNotificationErrorLogs();
		getStartupNotificationErrorReport();

		boolean bErrDisplayed = false;
		if(errLogs != null)
		{
			if(errLogs.length > 0)
			{
				// Only the first event log is reported, as the primary error.
				EventLog primaryErr = errLogs[0];
				if(primaryErr != null)
				{
					if(primaryErr.taskName != null)
					{
						Reporter.LogAndWriteFatal("Task '" + primaryErr.taskName + "' Failed on Startup");
						// Task and step are printed one-based, so taskID 0 with taskStep 2 prints
						// as "Task #1 ... Step #3".
						Reporter.LogAndWriteError("    Task #" + (primaryErr.taskID+1) + " ("+ primaryErr.taskName +") Step #" + (primaryErr.taskStep+1)); 
						Reporter.LogAndWriteError("--------------------------------------------------------------------------------");
						Reporter.LogAndWriteError("error:     " + primaryErr.errorMessage);
						Reporter.LogAndWriteError("platform:  " + primaryErr.platformName);
						String exceptionStr = "", messageStr = "", secondLine = "";
						XPException ex = primaryErr.retVal.getException();
						// With no exception the three strings stay empty: the exception line
						// prints blank, and the message and secondary lines are skipped by the
						// length checks below.
						if(ex != null)
						{
							exceptionStr = RecommendationHelper.ConvertExceptionToShortString(ex, false, false);
							messageStr   = RecommendationHelper.ConvertExceptionToShortString(ex, true, false);
							secondLine   = RecommendationHelper.ConvertExceptionToShortString(ex, false, true);
						}					
						Reporter.LogAndWriteError("failure:   " + primaryErr.retVal.getResultCode().getName() + ": " + primaryErr.errorMessage);
						// A description of 50 or more characters goes through
						// Reporter.SystemReport with the "recommendation: " label; a shorter one
						// is written as a single line.
						if(primaryErr.errorDescription.length() > 49)
						{
							Reporter.SystemReport(primaryErr.errorDescription, 75, 11, "recommendation: ");
						}
						else
						{
							Reporter.LogAndWriteError("recommendation: " + primaryErr.errorDescription);
						}
						Reporter.LogAndWriteError("exception: " + exceptionStr);
						Reporter.SystemReport(primaryErr.exceptionRecommendation, 75, 11, null);
						// A length above 1 is required, so an empty or one-character string prints
						// nothing.
						if(messageStr.length() > 1)
						{
							Reporter.SystemReport(messageStr, 75, 11, "message: ");
						}
						if(secondLine.length() > 1)
						{
							Reporter.SystemReport(secondLine, 75, 11, "secondary exception: ");
						}
						Reporter.LogAndWriteError("--------------------------------------------------------------------------------");
						bErrDisplayed = true;
					}
				}
			}
		}
		if (!bErrDisplayed)
		{
			/* base report. we should have at least this much. */
			Reporter.LogAndWriteFatal("Task 'MasterTask' Failed on Startup");
			Reporter.LogAndWriteError("Task #0 (runner) Step #0"); 
			Reporter.LogAndWriteError("--------------------------------------------------------------------------------");
			Reporter.LogAndWriteError("error:          " + "unknown");
			Reporter.LogAndWriteError("platform:       " + platformName);
			Reporter.LogAndWriteError("failure:        " + "unknown");
			Reporter.LogAndWriteError("recommendation: (contact lansadex support)");
			Reporter.LogAndWriteError("exception:      " + "none");
			Reporter.LogAndWriteError("--------------------------------------------------------------------------------");
		}
		Reporter.LogAndWriteFatal("FAILED TO INITIALIZE SYSTEM. YOU CANNOT PROGRESS BEYOND THIS POINT.");
    }

    public static IOKContext GetOKConfigContext()
    {
    	return m_configContext;
    }

    /**
     * Returns null when no notification is set, otherwise the notification's report lines.
     */
    public static String[] getStartupNotificationErrorReport()
	{
    	if(m_warmupNotify == null)
    	{
    		return null;
    	}
		return m_warmupNotify.getReport();
	}

    /**
     * Returns null when no notification is set, otherwise the notification's event logs;
     * GenerateFailureErrorReport reads only the first entry.
     */
    public static EventLog[] getStartupNotificationErrorLogs()
	{
    	if(m_warmupNotify == null)
    	{
    		return null;
    	}
		return m_warmupNotify.getReportEventLogs();
	}
    /**
     * Does nothing without a notification, so event logs passed before setNotification are
     * dropped.
     */
    public static void setStartupNotificationErrorLogs(EventLog[] eventVector, XPArrayList reportLog)
	{
    	if(m_warmupNotify == null)
    	{
    		return;
    	}
		m_warmupNotify.setReportEventLogs(eventVector, reportLog);
	}
    
	/**
	 * Instantiates the VarPacks listed in the given XML file from the given library path,
	 * loads each one from the config path and registers it with the application's VarPackManager.
	 * An already registered VarPack is only replaced when bOverWrite is set.
	 */
    public static final ReturnValue HelperLoadVarPacks(String strVarPackFile, String strLibHomePath, String strConfigPath,
                                                       IApplication application,
													   boolean bOverWrite)																
	{
		// The OK result carries an internal stack-trace exception instead of null.
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "HelperLoadVarPacks successful.", StackTracer.MakeXPException("(internal stacktrace)"));
		try
		{
			VarPackManager varPackManager = application.GetVarPackManager();

			log.Info("Attempting to load VarPacks specified in file " + strVarPackFile + " from library " + strLibHomePath + " with config path " + strConfigPath + ".");

			// Creates instances of the classes listed in the XML file, looked up in the library
			// path. A null array gives a FATAL result, and no VarPack is registered.
			Object [] varPacks = XPDynamicDiscovery.GetInstancesFromXML(strVarPackFile, strLibHomePath);

			int nNumCustomVarPacks = 0;
			if (null != varPacks)
			{
				String strVarPackID = null;
				for (int i = 0; i < varPacks.length; i++)
				{
					try
					{
						// The cast sits inside the per-item try, so an object that is not an
						// IVarPack fails the load just like a LoadVarPack error. VarPacks
						// registered before it stay registered, and later ones are not attempted.
						IVarPack varPack = (IVarPack) varPacks[i];
						varPack.LoadVarPack(strConfigPath);
						strVarPackID = varPack.GetVarPackID();
						if (!varPackManager.HasVariablePackage(strVarPackID))
						{
							varPackManager.AddVariablePackage(varPack);
						}
						else
						{
							if(bOverWrite)
							{
								varPackManager.AddVariablePackage(varPack);
							}
						}
						log.Debug("Loaded VarPack " + strVarPackID);
						// Every VarPack loaded in overwrite mode is counted, whether new or
						// replacing one. Example: 3 VarPacks, one ID already registered. With
						// bOverWrite, all 3 are added and 3 is recorded; without it, 2 are added,
						// the existing one is kept and no count is stored.
						if (bOverWrite)
						{
							nNumCustomVarPacks++;
						}
						// Cleared so that a failure in the next VarPack, before its GetVarPackID
						// call, reports null instead of this VarPack's ID.
						strVarPackID = null; // null out here
					}
					catch ( Exception e )
					{
						String msg = "Unable to load VarPack " + strVarPackID + " specified in file " + strVarPackFile + " from library " + strLibHomePath + ".";
						log.Fatal(e, msg);
						retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, e));
						return retVal;
					}
				}
			}
			else
			{
				String msg = "Application unable to load VarPack specified in file " + strVarPackFile + " from library " + strLibHomePath + ".";
				log.Fatal(msg);
				retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, new XPException(msg));
				return retVal;
			}

			if (bOverWrite)
			{
				// Record how many custom VarPacks were loaded
				application.GetCachingManager().SetEntry(APP_KEY_NUM_CUSTOM_VARPACKS, new Integer(nNumCustomVarPacks));
			}
		}
		catch ( Exception e )
		{
			String msg = "HelperLoadVarPacks: Unable to load VarPack.";
			log.Fatal(e, msg);
			// The outer catch covers failures outside the per-item loop, such as a null
			// application or an exception from GetVarPackManager, discovery or the caching
			// manager.
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, e));
			return retVal;
		}
		return retVal;

	}// end HelperLoadVarPacks

    /**
	 * Check for the existence of and proper-loadability of language files.
	 * Screen for critical errors.
	 */
	public static final ReturnValue HelperTestLanguages(String _strPortalResourceFolder)
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "LoadObjects successful.", StackTracer.MakeXPException("(internal stacktrace)"));
		try
		{
			log.Debug("Attempting to run language file unit test.");

			XPDirectory dirMsgsRoot = new XPDirectory(_strPortalResourceFolder);
			// A missing root folder is FATAL before any language folder is examined.
			if (!dirMsgsRoot.Exists())
			{
				String msg  = "HelperTestLanguages: ***** Resource folder does not exist: " + _strPortalResourceFolder + ". *****";
				log.Error(msg);
				retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, new XPFileNotFoundException(msg));
				return retVal;
			}

			log.Debug("Using resource folder base: " + _strPortalResourceFolder + ".");
			// Each child directory is treated as one language folder; plain files at this level
			// are logged and skipped.
			XPFileSystemObject[] fsoLangDirs = dirMsgsRoot.GetChildren();
			int nNumLangs = fsoLangDirs.length;
			for (int i = 0; i < nNumLangs; i ++)
			{
				String strLangPath = fsoLangDirs[i].GetFullPath();
				if (fsoLangDirs[i].IsDirectory())
				{
					// Don't care about results, just catch any 'weird' problems.
					XPDirectory dirLangDir = new XPDirectory(strLangPath);
					if (null == dirLangDir)
					{
						String msg = "***** Resource folder does not exist: " + strLangPath + ". *****";
						log.Error(msg);
						retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, new XPFileNotFoundException(msg));
						return retVal;
					}
					if (!dirLangDir.Exists())
					{
						String msg = "***** Resource folder does not exist: " + strLangPath + ". *****";
						log.Error(msg);
						retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, new XPFileNotFoundException(msg));
						return retVal;
					}
					log.Debug("Using resource file language folder: " + strLangPath + ".");
					// Every child of a language folder is loaded as a property bag. The first
					// entry that fails to load stops the test with FATAL.
					XPFileSystemObject[] fsoResourceFiles = dirLangDir.GetChildren();
					int nNumResourceFiles = fsoResourceFiles.length;

					for (int j = 0; j < nNumResourceFiles; j++)
					{
						String strResourceFile = fsoResourceFiles[j].GetFullPath();
						log.Debug("Loading... " + strResourceFile + ".");
						try
						{
							// The loaded bag is thrown away; the check is only whether loading
							// throws.
							XPPropertyBag xpPropBag = new XPPropertyBag();
							xpPropBag.LoadFromFile(strResourceFile);
						}
						catch (Exception e)
						{
							String msg = "***** Message file failed to load: " + strResourceFile + ". *****";
							log.Error(e, msg);
							retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, e));
							return retVal;
						}
					}//for (int j = 0; j < nNumResourceFiles; j++)
				}//if (fsoLangDirs[i].IsDirectory())
				else
				{
					log.Debug("Ignoring... " + strLangPath + ". It is not a directory.");
				}
			}// for (int i = 0; i < nNumLangs; i ++)

			// After the per-file check, the whole folder is loaded again through
			// XPResourceManager, so failures that only this loader hits are also reported as
			// FATAL.
			XPResourceManager rm = null;
			try
			{
				rm = XPResourceManager.CreateResourceManager(_strPortalResourceFolder);
				rm.LoadResources();
			}
			catch (Exception e)
			{
				String msg = "***** The multi-threaded resource file loader failed. Please see the exception. *****";
				log.Error(e, msg);
				retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, e));
				return retVal;
			}
			// A null language list skips the sample check and leaves the result OK.
			String[] arrSupportedLangs = rm.GetSupportedLanguages();
			if (null != arrSupportedLangs)
			{
				for (int k = 0; k < arrSupportedLangs.length; k++)
				{
					String strTestString = "";
					try
					{
						// Fetches message 0 of the ptmsgs_portalbrowsingmsgs set for each language
						// as a smoke test; the string itself is only logged.
						strTestString = rm.GetString(0, "ptmsgs_portalbrowsingmsgs", arrSupportedLangs[k]);
					}
					catch (Exception e)
					{
						String msg = "***** Error loading resources. The folder: " + arrSupportedLangs[k] + " is problematic. *****";
						log.Error(e, msg);
						retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, e));
						return retVal;
					}
					log.Debug("Supported Language: " + arrSupportedLangs[k] + ". Sample test string: " + strTestString + ".");
				}
			}
		}
		catch (Exception e)
		{
			String msg = "HelperTestLanguages failed.";
			// Unlike the inner failures, this outer catch returns FATAL without writing to the
			// log.
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, e));
		}
		return retVal;
	}// public static final ReturnValue HelperTestLanguages()

    /**
	 * Loads the base configuration VarPack and determines the web home and library home paths.
	 * @return the result of the operation
	 */
	public static ReturnValue HelperDeterminePaths()
    {
    	// Requires KEY_STR_PLATFORM and KEY_PATH_PORTAL_CONFIG to be in s_htInitSettings already.
    	// The three blocks run in order, each returns FATAL at its first failure, and each later
    	// block relies on the value stored by the one before it.
    	ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "HelperLoadSettings successful.", StackTracer.MakeXPException("(internal stacktrace)"));
      
	try
	{
	
		ConfigVarPack vpBaseConfig = null;
	    String configPath = null;
	    String strLibHome = null;
	    String strWebHome = null;
	    
	    //Load up the base config var pack
	    // Each block returns a FATAL return value on failure
	    
	    try
	    {
	    	log.Info("Loading BaseConfigVarPack.");
	    	vpBaseConfig = new ConfigVarPack(XPConvert.ToString(AppWarmUp.GetSettingValue(AppWarmUp.KEY_STR_PLATFORM)) );
	    	// configPath is read here so the failure message can show it.
	    	configPath = XPConvert.ToString(XPConvert.ToString(AppWarmUp.GetSettingValue(AppWarmUp.KEY_PATH_PORTAL_CONFIG)));
	    	vpBaseConfig.LoadVarPack( XPConvert.ToString( XPConvert.ToString( AppWarmUp.GetSettingValue( AppWarmUp.KEY_PATH_PORTAL_CONFIG ) ) ) );
	    	// Stored only after LoadVarPack succeeds, so a failed load leaves any earlier value
	    	// under KEY_BASE_CONFIG_VARPACK in place.
	    	s_htInitSettings.PutElement( KEY_BASE_CONFIG_VARPACK, vpBaseConfig);
	    	log.Info("BaseConfigVarPack successfully loaded.");
	    	strWebHome = null;	       
	    } catch (Exception ex )
	    {
	    	String msg = "BaseConfigVarPack is badly formed or cannot be found at path: "+ configPath + " error: ";
	    	retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, ex));
	    	return retVal;

	    }
	    
	    
	    try
	    {
	        //Determine the base web home and web lib paths
	    	log.Info("Determining WebHome.");
	    	// Read from section MainURLs, entry WebHome, attribute value, then trimmed. A WAR path
	    	// is kept as is, while a folder path goes through GeneralHelpers.FormatPath with the
	    	// platform separator.
	    	strWebHome = vpBaseConfig.GetConfigValueAsString("MainURLs", "WebHome", "value").trim();
	        if (!XPStringUtility.ToLowerCase(strWebHome).endsWith(SUFFIX_WAR_FILE))
	        	strWebHome = GeneralHelpers.FormatPath(strWebHome,PATH_SEPARATOR,true);
	        s_htInitSettings.PutElement( KEY_PATH_WEB_HOME, strWebHome);
	    } catch (Exception ex)
	    {
	    	String msg = "Error retrieving WebHome from ConfigVarPack or computing its location.  Path: "+ strWebHome + " error: ";
	    	retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, ex));
	    	return retVal;
	    }
	    
	    try
	    {
	        
	    	log.Info("Determining LibHome.");
	        
	        // A WAR web home is used directly as the library home.
	        if (XPStringUtility.ToLowerCase(strWebHome).endsWith(SUFFIX_WAR_FILE))
	            strLibHome = strWebHome;
	        else
	        {
	            //Detect whether or not we're working with an exploded webapp structure or the standard portal one
	            String strStandardLibPath, strWebAppLibPath;
	            
	            // The platform comparison ignores case; any value other than DotNet uses the Java
	            // folder names.
	            if (XPConvert.ToString(AppWarmUp.GetSettingValue(AppWarmUp.KEY_STR_PLATFORM)).equalsIgnoreCase("DotNet"))
	            {
	                strStandardLibPath = AppWarmUp.FOLDER_DOTNET_LIB + AppWarmUp.PATH_SEPARATOR + AppWarmUp.FOLDER_DOTNET_SUBLIB;
	                strWebAppLibPath =  AppWarmUp.FOLDER_DOTNET_LIB;
	            }
	            else
	            {
	                strStandardLibPath = AppWarmUp.FOLDER_JAVA_LIB + AppWarmUp.PATH_SEPARATOR + AppWarmUp.FOLDER_JAVA_SUBLIB;
	                strWebAppLibPath =  AppWarmUp.FOLDER_JAVA_LIB;
	            }
	            
	            // Example with the Java platform, web home "/opt/portal/" and separator "/":
	            // "/opt/portal/lib/java/" is tested, then "/opt/portal/lib/". If only the second
	            // exists, lib home is "/opt/portal/lib/". The standard layout wins when both
	            // exist, and the web home itself is used when neither does.
	            boolean bStandardLibPathExists  = new XPDirectory(strWebHome + strStandardLibPath + AppWarmUp.PATH_SEPARATOR).Exists();
	            boolean bWebAppLibPathExists  = new XPDirectory(strWebHome + strWebAppLibPath + AppWarmUp.PATH_SEPARATOR).Exists();
	            
	            if (bStandardLibPathExists)
	            {
	            	log.Info("Detected standard library folder structure.");                               
	            	strLibHome = strWebHome + strStandardLibPath + AppWarmUp.PATH_SEPARATOR;
	            }     
	            else if (bWebAppLibPathExists)
	            {
	            	log.Info("Detected expanded WebApp folder structure.");
	            	strLibHome = strWebHome + strWebAppLibPath + AppWarmUp.PATH_SEPARATOR;
                }
	            else
	            	strLibHome = strWebHome;
	        }

	        s_htInitSettings.PutElement( KEY_PATH_LIB_HOME, strLibHome);
	    }catch (Exception ex)
	    {
	    	String msg = "Error retrieving LibHome from WebHome. Path: "+ strLibHome + " Error: ";
	    	retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, ex));
	    	return retVal;
	    }
	}
	catch ( Exception e )
	{
		String msg = "HelperDeterminePaths: Error forming valid paths to webhome and libhome.";
		retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, e));
	}
	return retVal;	
}//end HelperDeterminePaths

/**
 * Reads the shared settings table directly; no default is applied for a key that was never stored.
 */
public static Object GetSettingValue(String strKey)
    {
    	return s_htInitSettings.GetElement(strKey);
    }

public static String GetSettingValueAsString(String strKey)
    {
    	return XPConvert.ToString(GetSettingValue(strKey));
    }

/**
 * Runs the preflight pass, then the execution pass, so each task's init is called once per pass. A
 * preflight result with an ID above WARN is returned before any step runs. A halt or other
 * XPException from either pass is logged and rethrown wrapped, with a message naming the pass;
 * since no throws clause is declared, XPException is unchecked and reaches Init's catch.
 */
public static ReturnValue RunStartupTasks(String _strApplicationName)
    {
    	ReturnValue retVal = null;
    	try
    	{
    		int numTasks = PTStartupTasks.LIST.length;
    		if(m_warmupNotify != null)
    		{
    			// runStart receives the task count; a false reply halts before any task is
    			// initialized, through the catch below.
    			boolean bContinue = m_warmupNotify.runStart(numTasks);
    			if(!bContinue)
    			{
    				String strMsg = HALTREQUEST;
    				throw new XPException(strMsg);
    			}
    		}
    		retVal =  LoopStartupTasks(_strApplicationName, true /*preflight*/);

    		if(retVal.getResultCode().getID() > PT_STARTUP_RESULTCODES.WARN.getID())
    		{
    			return retVal;
    		}
    	}
    	catch( XPException e)
    	{
    		String strMsg = "FAIL initializing a startup task: " + e.GetMessage();
    		Reporter.LogAndWriteError(strMsg);
    		throw XPException.GetInstance(strMsg, e);
    	}
    	try
    	{
    		retVal =  LoopStartupTasks(_strApplicationName, false /*preflight*/);
    	}
    	catch( XPException e)
    	{
    		String strMsg = "FAIL executing a startup task: " + e.GetMessage();
    		Reporter.LogAndWriteError(strMsg);
    		throw XPException.GetInstance(strMsg, e);
    	}

    	return retVal;
    }

    /**
     * One pass over PTStartupTasks.LIST in order. In preflight each task is only initialized and
     * the notification gets taskInitComplete. Otherwise the notification gets taskBegin, the task
     * is initialized and its steps run one by one. An init result other than OK or WARN returns at
     * once, so later tasks are neither initialized nor run.
     */
    public static ReturnValue LoopStartupTasks(String _strApplicationName,boolean bPreflightForProgress)
    {
		int numTasks  = PTStartupTasks.LIST.length;
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "All startup tasks completed" , null);
    	ReturnValue initRet = null, stepRet = null, overallTaskRetVal;
		boolean bContinue = true;
		// In preflight this initial OK is the value returned, because steps are skipped and it is
		// never replaced.
		overallTaskRetVal = retVal;
		
        for(int taskLoop = 0; taskLoop < numTasks; taskLoop++)
        {
            IStartupTask thisTask =  PTStartupTasks.LIST[taskLoop].getTask();
            if(m_warmupNotify != null && !bPreflightForProgress)
            {
            	bContinue = m_warmupNotify.taskBegin(taskLoop, thisTask.getTaskName(), thisTask.getTaskID());
            	if(!bContinue)
            	{
    				String strMsg = HALTREQUEST;
    				throw new XPException(strMsg);
                }
            }
            initRet =  thisTask.init(_strApplicationName);
            if(m_warmupNotify != null && bPreflightForProgress)
            {
            	bContinue = m_warmupNotify.taskInitComplete(taskLoop, thisTask.getTaskName(), thisTask.getTaskID(), thisTask.getNumSteps(), initRet, thisTask);
            	if(!bContinue)
            	{
    				String strMsg = HALTREQUEST;
    				throw new XPException(strMsg);
                }
            }

            // Example: an ERROR init result returns with no log line; only FATAL is logged before
            // returning.
            if((initRet.getResultCode()!= PT_STARTUP_RESULTCODES.OK) &&( initRet.getResultCode() != PT_STARTUP_RESULTCODES.WARN) )

            {
            	if(initRet.getResultCode() == PT_STARTUP_RESULTCODES.FATAL)
            	{
            		String strMsg = "Startup Task Initialization: " + thisTask.getTaskName() + " Fatal Error: " + initRet.getMsg();
            		Reporter.LogAndWriteError(strMsg);
            	}

            	return initRet;
            }
            int numSteps =  thisTask.getNumSteps();
            if(!bPreflightForProgress)
            {
                // Replaced at the start of each task, so the value returned after the loop is the
                // last task's result, not the worst result across all tasks.
                overallTaskRetVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "Task " +thisTask.getTaskName() + " completed",null);
                for( int stepLoop=0; stepLoop < numSteps; stepLoop++)
                {
                	if(m_warmupNotify != null)
                	{
                		bContinue = m_warmupNotify.taskStepBegin(taskLoop, thisTask.getTaskName(), thisTask.getTaskID(), stepLoop);
                    	if(!bContinue)
                    	{
                    		// A false from taskStepBegin skips only this task's remaining steps;
                    		// taskEnd is still called and the next task runs.
                    		break;
                        }
                    }

                    stepRet  = thisTask.executeStep(stepLoop);
                    // Keeps the result with the highest ID so far. Example: steps returning OK,
                    // WARN, OK leave WARN as the task's result.
                    if(stepRet.getResultCode().getID() > overallTaskRetVal.getResultCode().getID())
                    {
                        overallTaskRetVal=stepRet;
                    }

                    if(m_warmupNotify != null)
                    {
                	bContinue = m_warmupNotify.taskStepEnd(taskLoop, thisTask.getTaskName(), thisTask.getTaskID(), stepLoop, stepRet, thisTask);
                	if(!bContinue)
                	{
                	    // A false from taskStepEnd ends the whole pass and returns this step's
                	    // result, even when it is OK.
                	    return stepRet;
                        }
                    }

                    // ERROR stops this task's remaining steps, but the loop moves on to the next
                    // task; FATAL, checked below, ends the pass. Both checks are exact matches.
                    if(stepRet.getResultCode()== PT_STARTUP_RESULTCODES.ERROR)
                    {
                	String strMsg = "Startup Task: " + thisTask.getTaskName() + " Step #" + (new Integer(stepLoop).toString()) + " Error: " + stepRet.getMsg();
                        Reporter.LogAndWriteError(strMsg);
                        break;
                    }

                    if(stepRet.getResultCode() == PT_STARTUP_RESULTCODES.FATAL)
                    {
                	String strMsg = "Startup Task: " + thisTask.getTaskName() + " Step #" + (new Integer(stepLoop).toString()) + " Error: " + stepRet.getMsg();
                        Reporter.LogAndWriteError(strMsg);
                	return stepRet;
                    }

                }
                if(m_warmupNotify != null)
                {
                    bContinue = m_warmupNotify.taskEnd(taskLoop, thisTask.getTaskName(), thisTask.getTaskID(), overallTaskRetVal, thisTask);
                    if(!bContinue)
                    {
                        // A false from taskEnd ends the pass with this task's overall result.
                        return overallTaskRetVal;
                    }
                }
            }
        }
        return overallTaskRetVal;
    }
}
