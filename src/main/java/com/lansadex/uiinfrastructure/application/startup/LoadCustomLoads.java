/*
 * Runs the custom-load startup task as five numbered steps that a startup driver calls through
 * executeStep: custom activity spaces and MVC classes, custom managers, custom varpacks,
 * XML-driven dynamic loads, and final objects. Each loader reads its inputs from the shared
 * AppWarmUp.s_htInitSettings table and reports through a ReturnValue that starts as OK and is
 * replaced by a FATAL result or by a delegate's result. Steps 2 to 4 find the application through
 * ApplicationManager by the "ApplicationName" entry. An optional IAppWarmUpHelper taken from the
 * same table extends steps 1, 2 and 4. Steps 3 and 4 write into the application's caching manager,
 * and the static m_diag table supplies per-step, per-platform advice for failures.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.openfoundation.io.XPDirectory;
import com.lansadex.openfoundation.io.XPFileSystemObject;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDynamicDiscovery;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.activityspace.utils.LoginHandlers;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.application.IAppWarmUpHelper;
import com.lansadex.uiinfrastructure.application.notification.IStartupTask;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.login.LoginPEIContainer;
import com.lansadex.uiinfrastructure.opener.types.ClassTypeManager;
import com.lansadex.uiinfrastructure.pei.ILoginActions;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.CachingManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Implements IStartupTask, so callers use getTaskName, getTaskID and getNumSteps to drive
 * executeStep, and the getMsg family to explain failures.
 */
public class LoadCustomLoads implements IStartupTask
{
	/**
	 * One logger shared by all instances and by the static helpers below, which is why it is
	 * static rather than per task.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
	"com.lansadex.uiinfrastructure.application.startup.LoadCustomLoads");
	
	/**
	 * Set only by init; the loaders themselves read the application name from the settings table
	 * instead of this field.
	 */
	private String                    m_applicationName = "";
	private IAppWarmUpHelper          m_ptAppWarmUpHelper = null;
	private IApplication              m_application = null;
	private String                    m_strImageServerBaseURL = null;
	private String                    m_strSecureImageServerBaseURL = null;
	private String                    m_strImageServerConnectionURL = null;
	private ConfigVarPack             m_vpConfig = null;

	/**
	 * Also used to build the init success message, so renaming the task changes that text too.
	 */
	public String getTaskName()
	{
		return "LoadCustomLoads";
	}
	/**
	 * The id comes from the PTStartupTasks ordinal for this task, tying it to that enum's
	 * position.
	 */
	public int getTaskID()
	{
	    return PTStartupTasks.LOADCUSTOMLOADS.getOrdinal();
	}
	public int getNumSteps()
	{
		return 5;  //change this if # of steps changes,  the executeStep(int step) method is driven by iteration over these steps.
	}

	/**
	 * Only records the application name; nothing is loaded here, so init always reports OK.
	 */
	public ReturnValue init(String _strApplicationName)
	{
		//any init / state happens here.
		m_applicationName = _strApplicationName;
		return new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " init successful", null);
	}

	/**
	 * Maps a step id to one loader and returns its result unchanged.
	 */
	public ReturnValue executeStep(int sequentialStepID)
	{
        // The FATAL default survives only when the id falls outside 0 to 4, e.g. step 5 returns
        // "Incorrect step request on init".
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, "Incorrect step request on init", StackTracer.MakeXPException("(internal stacktrace)"));
        // Case numbers must match the step ids in m_diag and the count from getNumSteps, or
        // failures get the wrong recommendation text.
        switch(sequentialStepID)
        {
            case 0:
                retVal = LoadCustomActivitySpaces();
                break;
            case 1:
                retVal = LoadCustomManagers();
                break;
            case 2:
                retVal = LoadCustomVarPacks();
                break;
            case 3:
                retVal = LoadDynamicLoads();
                break;
            case 4:
                retVal = LoadObjects();
                break;
            default:
                break;
        }
    	return retVal;
    }

    /**
     * Step 0: hands the custom activity space file and library home to ASManager.
     */
    public ReturnValue LoadCustomActivitySpaces()
    {
		// The success result still carries an internal-stacktrace exception object as its detail;
		// only failures replace it.
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "LoadCustomActivitySpaces successful", StackTracer.MakeXPException("(internal stacktrace)"));

		try
		{
			//LOAD Custom Activity Spaces and MV Classes
			//include mvc loads within AS code.
			log.Info("Loading Custom Activity Spaces.");

			// Both values come from the startup settings table filled before this task runs.
			String strCustomActivitySpacesFile = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("FileCustomActivitySpaces"));
			String strLibHome = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathLibHome"));
            try
            {
            	//custom AS / MVC loads:
                log.Info("Loading custom AS / MVC classes into ASManager.");
                // ASManager.INSTANCE is a shared singleton, so the classes it loads here stay
                // registered for the rest of the process.
                ASManager.INSTANCE.LoadCustomClasses(strLibHome, strCustomActivitySpacesFile);
                log.Info("ASManager custom loading complete.");
            }
            catch (Throwable ex)
            {
                String errorMessage = "Error loading custom AS / MVC classes into ASManager: ";
                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
                return retVal;
            }
            
            log.Info("Custom Activity Spaces and MVC classes loaded.");
		}
		catch (Throwable ex)
		{
            String errorMessage = "Error loading custom activity spaces and MVC classes: ";
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
            return retVal;
		}
    	return retVal;
    }

    /**
     * Step 1: delegates manager loading to the optional warm-up helper; with no helper the step
     * reports OK without loading anything.
     */
    public ReturnValue LoadCustomManagers()
    {
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "LoadCustomManagers successful", StackTracer.MakeXPException("(internal stacktrace)"));

		try
		{
			log.Info("Loading Custom Managers.");

			String strLibHome = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathLibHome"));
			// The helper is stored in the settings table as an object under "AppWarmUpHelper"; a
			// null entry skips the whole block.
			IAppWarmUpHelper ptAppWarmUpHelper = (IAppWarmUpHelper)AppWarmUp.s_htInitSettings.GetElement("AppWarmUpHelper");
			if (null != ptAppWarmUpHelper)
			{
				// Read through GetSettingValueAsString rather than a direct table lookup as the
				// other settings are.
				String strConfigPath = AppWarmUp.GetSettingValueAsString("PathPortalConfig");
			       
				try
				{
					log.Info("Loading Custom Managers.");
					// The helper's own result becomes this step's result, so a non-OK code from it
					// reaches the caller as is.
					retVal = ptAppWarmUpHelper.LoadManagers(strLibHome, strConfigPath);
	                if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.OK)
	                {
	                	log.Info("Custom Managers loaded.");
	                }
				}
				catch (Throwable ex)
				{
	                String errorMessage = "Error loading Custom Managers: ";
	                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
	                return retVal;
				}
			}
            log.Info("Custom Managers loaded.");
		}
		catch (Throwable ex)
		{
            String errorMessage = "Error loading custom managers: ";
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
            return retVal;
		}
    	
    	return retVal;
    }

    /**
     * Step 2: loads varpacks first from the custom varpacks file, then from the optional helper,
     * both into the same application.
     */
    public ReturnValue LoadCustomVarPacks()
    {
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "LoadCustomVarPacks successful.", StackTracer.MakeXPException("(internal stacktrace)"));

		try
		{
			//LOAD Custom VarPacks
			log.Info("Loading Custom VarPacks.");

			String strApplicationName = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ApplicationName"));
			// The application object is needed so the file loader and the helper register varpacks
			// with its manager.
			IApplication application = ApplicationManager.GetInstance().GetApplication(strApplicationName);
			
			String strCustomVarPacksFile = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("FileCustomVarPacks"));
			String strLibHome = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathLibHome"));
			String strConfigPath = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathPortalConfig"));
			String strPlatform = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("Platform"));
			
	        try
	        {
	            log.Info("Loading Custom VarPacks from CustomVarPacks.xml");
	                    
	    		// A non-OK result here returns at once, so the helper stage below never runs after
	    		// a failed file load.
	    		retVal = AppWarmUp.HelperLoadVarPacks(strCustomVarPacksFile, strLibHome, strConfigPath, application, true);
	            if (retVal.getResultCode() != PT_STARTUP_RESULTCODES.OK)
	            {
	                return retVal;
	            }
	            log.Info("Custom VarPacks from CustomVarPacks.xml loaded.");
			}
			catch (Throwable ex)
			{
	            String errorMessage = "Error loading Custom VarPacks from CustomVarPacks.xml: ";
	            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
	            return retVal;
			}
	
	        // The helper stage runs only after the file stage succeeded; its result then replaces
	        // the file stage's result.
	        IAppWarmUpHelper ptAppWarmUpHelper = (IAppWarmUpHelper)AppWarmUp.s_htInitSettings.GetElement("AppWarmUpHelper");
			if (null != ptAppWarmUpHelper)
			{
	    		try
	    		{
	                log.Info("Loading Custom VarPacks from AppWarmUpHelper.");
	                        
					// The helper receives the application's varpack manager and adds to it,
					// alongside the varpacks just loaded from file.
					retVal = ptAppWarmUpHelper.LoadVarPacks(application.GetVarPackManager(), strConfigPath, strPlatform);
	                if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.OK)
	                {
	                    log.Info("Custom VarPacks from AppWarmUpHelper loaded.");
	                }
	    		}
				catch (Throwable ex)
				{
	                String errorMessage = "Error loading Custom VarPacks from AppWarmUpHelper: ";
	                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
	                return retVal;
				}
			}
	    	
	        // retVal here is either the file stage's OK or the helper's result, so the summary log
	        // only appears when the last stage succeeded.
	        if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.OK)
	        {
				log.Info("Custom VarPacks loaded.");
	        }
		}
		catch (Throwable te)
		{
            String errorMessage = "Error accessing aqppwarmup hashtable entries: ";
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(te));
            return retVal;
		}
    	
		return retVal;
    }

    /**
     * Step 3: loads every XML setting bundle under the dynamic loads folder into the caching
     * manager, then wraps the cached login actions.
     */
    public ReturnValue LoadDynamicLoads()
    {
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "LoadDynamicLoads successful.", StackTracer.MakeXPException("(internal stacktrace)"));

		try
		{
			log.Info("Loading Dynamic Loads.");
        
			String strApplicationName = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ApplicationName"));
			IApplication application = ApplicationManager.GetInstance().GetApplication(strApplicationName);
	        
			String strDynamicLoadsPath = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathPortalDynamicLoads"));
			String strLibHome = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathLibHome"));
	        
			// Recursively scans the folder; see HelperLoadSettings for the file naming rule and
			// cache keys.
			retVal = HelperLoadSettings(application, strDynamicLoadsPath, strLibHome);
	        
			// Runs whatever HelperLoadSettings returned; it must follow it because a
			// LoginActions.xml in the dynamic loads folder would put the "LoginActions" entry it
			// rewrites into the cache.
			ConvertOldPEIInterfaces(application);
	        
			if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.OK)
			{
				log.Info("Dynamic Loads loaded.");
			} 
		}
		catch (Throwable ex)
		{
			String errorMessage = "Error loading Dynamic Loads: ";
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
			return retVal;
		}
		
		return retVal;
    }

    /**
     * Step 4: static, so it relies only on the settings table and the application's caches, not on
     * instance fields.
     */
    public static ReturnValue LoadObjects()
    {
		ReturnValue retVal = new ReturnValue (PT_STARTUP_RESULTCODES.OK, "LoadObjects successful.", StackTracer.MakeXPException("(internal stacktrace)"));
		
		try
		{
			log.Info("Loading Custom Objects.");
			String strApplicationName = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ApplicationName"));
			IApplication application = ApplicationManager.GetInstance().GetApplication(strApplicationName);
			// The ConfigVarPack is looked up by name in the application's varpack manager; a
			// failed cast or lookup falls into the outer catch as FATAL.
			ConfigVarPack vpConfig = (ConfigVarPack)application.GetVarPackManager().GetVariablePackage("ConfigVarPack");
			
			String strImageServerBaseURL = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ImageServerBaseURL"));
			String strSecureImageServerBaseURL = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("SecureImageServerBaseURL"));
			String strImageServerConnectionURL = com.lansadex.openfoundation.util.XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ImageServerConnectionURL"));
			IAppWarmUpHelper ptAppWarmUpHelper = (IAppWarmUpHelper)AppWarmUp.s_htInitSettings.GetElement("AppWarmUpHelper");
			// The caching manager that receives the class type manager and that is handed to the
			// helper below.
			CachingManager cmCachingManager = application.GetCachingManager();
			
			// Login handlers are initialised with the config varpack before the class type manager
			// and the helper objects are created.
			LoginHandlers.StaticInit(vpConfig);
		
            // All dynamic loads are done by now
            try
            {
                // Set up the Class Type Description Manager
                log.Info("Loading the class type descriptor.");
                // The class type manager is built on the caching manager and stored back into it
                // under "ClassDescMgr", where other code can fetch it.
                ClassTypeManager openerTypeMgr = new ClassTypeManager(cmCachingManager);
                cmCachingManager.SetEntry("ClassDescMgr", openerTypeMgr);
            }
            catch (Throwable ex)
            {
                // Logged as fatal here as well as returned, since this failure stops the step
                // before the helper runs.
                String errorMessage = "Failed to load ClassTypeDescManager!";
                log.Fatal(ex,errorMessage);
                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
                return retVal;
            }

            if (null != ptAppWarmUpHelper)
            {
                // With a helper present its result replaces the OK value; without one the step
                // stays OK after the class type manager is cached.
                retVal = ptAppWarmUpHelper.LoadObjects(vpConfig,
                        strApplicationName, strImageServerBaseURL, strSecureImageServerBaseURL,
                        application.GetCachingManager());
            }
            
            if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.OK)
            {
                log.Info("Custom Objects loaded.");
            } 
		}
		catch (Throwable ex)
		{
			String errorMessage = "Error loading Custom Objects: ";
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
		}

		return retVal;
    }

    /**
     * Searches the passed in directory (and its subdirectories) for xml files and attempts to load
     * them all as instances of an interface any class has implemented.  See XPDynamicDiscovery for
     * more details about the manner in which the xml can be used to describe the instances of the
     * interfaces which will be created.  Each loaded array is stored in the caching manager under
     * the file name without its ".xml" extension.
     * @param app
     * @param strSettingsFolder folder to search; file names are appended to it as is
     * @param strLibHomePath
     * @return ReturnValue
     */
    public static final ReturnValue HelperLoadSettings(IApplication app, String strSettingsFolder, String strLibHomePath)
    {
        // Each recursion level starts with its own OK result; a folder that is not a directory
        // returns it with nothing loaded.
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "HelperLoadSettings successful.", StackTracer.MakeXPException("(internal stacktrace)"));
        try
        {
        	XPDirectory settingsDir = new XPDirectory(strSettingsFolder);
            if (settingsDir.IsDirectory())
            {
            	// Children are handled in the order GetChildren returns them, so entries cached
            	// before a failure stay cached.
            	XPFileSystemObject[] fileObjects = settingsDir.GetChildren();
                int nLength = fileObjects.length;
                // Reused per file and cleared before each discovery, so a failed file never sees
                // the previous file's instances.
                Object[] settings = null;

                for(int i = 0; i < nLength; i++)
                {
                	// Subdirectories are scanned depth first before the loop moves on to the next
                	// sibling.
                	if (fileObjects[i].IsDirectory())
                	{
                		XPDirectory dir = (XPDirectory)fileObjects[i];
                        log.Info("Attempting Dynamic Discovery in folder {0}...", dir.GetName());
                        
                    	// The subdirectory path gets a trailing separator because file paths below
                    	// are built by plain concatenation with the folder name.
                    	String subDirPath = GeneralHelpers.FormatPath(dir.GetFullPath(), AppWarmUp.PATH_SEPARATOR, true);
                    	
                    	// Recurse into the subdirectory - but keep just one delimiter char
                    	ReturnValue subRetVal = HelperLoadSettings(app, subDirPath, strLibHomePath);
                    	// The first failing subfolder stops the whole scan and its result is
                    	// passed up unchanged.
                    	if (subRetVal.getResultCode() != PT_STARTUP_RESULTCODES.OK)
                    	{
                    		return subRetVal;
                    	}
                	}
                	else
                	{
                		String strFileName = fileObjects[i].GetName();

                        // indexOf finds the first ".xml", and the length check accepts the name
                        // only if that occurrence ends it: "outlookGlobalSettings.xml" has index
                        // 21 and 21 + 4 = 25 equals its length, while "a.xml.bak" (1 + 4 = 5, not
                        // 9) and "a.xml.xml" (first match at 1) are skipped.
                        int nEndIndex = strFileName.indexOf(".xml");
                        if ( (nEndIndex >= 0) && (strFileName.length() == (".xml".length() + nEndIndex)) )
                        {
							// name of setting bundle has to follow a strict naming convention (e.g. outlookGlobalSettings.xml)
                            String strCacheString = strFileName.substring(0, nEndIndex);
                            log.Info("Attempting Dynamic Discovery of: {0}", strCacheString);
    
                            settings = null;
                            
                            try
                            {
								// call XPDynamicDiscovery to load the class
                                settings = XPDynamicDiscovery.GetInstancesFromXML(strSettingsFolder + strFileName, strLibHomePath);
                                if (null != settings)
                                {
									log.Info(" Found: " + settings.length + " instances of interface described in " + strCacheString);
                                }
                            }
                            catch (Throwable ex)
                            {
                                // The message names the full file path so the failing bundle can
                                // be located.
                                String msg = "Fatal Exception loading lib file: " + strSettingsFolder + strFileName;
                                log.Fatal(ex, msg);
                                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, ex));
                                return retVal;
                            }
                            // A null result from discovery is treated as fatal rather than cached,
                            // so the cache never holds a null bundle.
                            if (settings == null)
                            {
                                // We can't continue or we'll get inconsistent data.
                                String msg = "Dynamic Discovery returned a null object for the '" + strCacheString + "' setting.  Cannot load.";
                                log.Error(msg);
                                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, new XPException(msg));
                                return retVal;
                            }
                            
                            // The key is the bare file name, so two files with the same name in
                            // different subfolders both write the same key, in the order visited.
                            app.GetCachingManager().SetEntry(strCacheString, settings);
                        }
                	}
				}
            }
			return retVal;
        }
        catch(Throwable e)
        {
            String msg = "HelperLoadSettings: Unable to load custom settings.";
            log.Fatal(e, msg);
            
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, msg, XPException.GetInstance(msg, e));
            return retVal;
        }
	}
 
    /**
     * Translation layer that wraps the cached login action instances of the
     * "old" interface version in containers for the new (quasi) superset of it.
     * Should only impact grouped login/logout actions.
     * @param app
     */
    public static final void ConvertOldPEIInterfaces(IApplication app)
    {
        // A missing "LoginActions" entry leaves the cache untouched.
        Object[] originalPEIs = (Object[])
                                app.GetCachingManager().GetEntry("LoginActions");
        if (null != originalPEIs)
        {
            // A new array of the same length is built instead of changing the cached one in place,
            // then stored under the same key.
            Object[] newPEIWrappers = new Object[originalPEIs.length];
            for (int x=0; x<originalPEIs.length; x++)
            {
                // Each cached element must be an ILoginActions; any other type makes the cast
                // throw, which LoadDynamicLoads turns into a FATAL result.
                newPEIWrappers[x] = new LoginPEIContainer(((ILoginActions)originalPEIs[x]));
            }
            app.GetCachingManager().SetEntry("LoginActions",
                                             newPEIWrappers);
        }
    }
    
	/**
	 * Passes this task's message table with the step id, platform and result code to
	 * RecommendationHelper, which builds the advice list.
	 */
	public XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret)
	{
		return RecommendationHelper.getList(stepid, platform, ret.getResultCode(),m_diag);
	}
	public StartupTaskMessage[] getMsgArray()
	{
		return m_diag;
	}
	public int getNumMsgs()
	{
		// Counts the entries in m_diag, currently ten: two per step.
		return m_diag.length;
	}
	
	/**
	 * Holds one DOTNET and one JAVA message for each step id 0 to 4, all for FATAL results; the
	 * first argument of each message must match the case number in executeStep.
	 */
	private static StartupTaskMessage[] m_diag =
	{
		//custom activity spaces (step 0)
		new StartupTaskMessage(0,
			Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL,
			"LoadCustomActivitySpaces: XML or refpath problem.",
			"RECOMMENDATION: Verify your reference path is correct.  Check that the relevant .NET assemblies in the customactivityspaces.xml file are present in both PORTAL_HOME/bin/assemblies as well as PORTAL_HOME/webapp/portal/web/bin.  Check secondary details below."		
		), 

		new StartupTaskMessage(0,
			Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL,
			"LoadCustomActivitySpaces: XML or classpath problem.",
			"RECOMMENDATION: Verify your classpath is correct.  Check that the relevant JAR files in the customactivityspaces.xml file are present in both PORTAL_HOME/lib/java as well as inside the PORTAL_HOME/webapp/portal.war in the WEB-INF/lib subdirectory.  Check secondary details below." 
		),
		
		
		//custom managers (step 1)
		new StartupTaskMessage(1,
			Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL,
			"LoadCustomManagers: XML or refpath problem.",
			"RECOMMENDATION: Verify your reference path is correct.  Check that the relevant .NET assemblies in the customactivityspaces.xml and customtags.xml files are present in both PORTAL_HOME/bin/assemblies as well as PORTAL_HOME/webapp/portal/web/bin.  Check secondary details below."
		),
		
		new StartupTaskMessage(1,
			Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL,
			"LoadCustomManagers: XML or classpath problem.",
			"RECOMMENDATION: Verify your classpath is correct.  Check that the relevant JAR files in the customactivityspaces.xml and customtags.xml files are present in both PORTAL_HOME/lib/java as well as inside the PORTAL_HOME/webapp/portal.war in the WEB-INF/lib subdirectory.  Check secondary details below."
		),
		
		
		//custom varpacks (step 2)
		new StartupTaskMessage(2,
			Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL,
			"LoadCustomVarPacks: Varpack loading problem.",
			"RECOMMENDATION: Verify your reference path is correct.  Check that the relevant .NET assemblies in the customvarpacks.xml file are present in both PORTAL_HOME/bin/assemblies as well as PORTAL_HOME/webapp/portal/web/bin.  Check secondary details below."
		),
		
		new StartupTaskMessage(2,
			Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL,
			"LoadCustomVarPacks: Varpack loading problem.",
			"RECOMMENDATION: Verify your classpath is correct.  Check that the relevant JAR files in the customvarpacks.xml file are present in both PORTAL_HOME/lib/java as well as inside the PORTAL_HOME/webapp/portal.war in the WEB-INF/lib subdirectory.  Check secondary details below." 
		),
		
		
		//dynamic loads (step 3)
		new StartupTaskMessage(3,
			Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL,
			"LoadDynamicLoads: Dynamic loading problem.",
			"RECOMMENDATION: Verify your reference path is correct.  Check that the relevant .NET assemblies in the customvarpacks.xml file are present in both PORTAL_HOME/bin/assemblies as well as PORTAL_HOME/webapp/portal/web/bin.  Check secondary details below."
		),
		
		new StartupTaskMessage(3,
			Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL,
			"LoadDynamicLoads: Dynamic loading problem.",
			"RECOMMENDATION: Verify your classpath is correct.  Check that the relevant JAR files in the customvarpacks.xml file are present in both PORTAL_HOME/lib/java as well as inside the PORTAL_HOME/webapp/portal.war in the WEB-INF/lib subdirectory.  Check secondary details below." 
		),
		
		
		//objects (step 4)
		new StartupTaskMessage(4,
			Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL,
			"LoadObjects: Dynamic loading problem.",
			"RECOMMENDATION: The ClassTypeDescManager supports custom object types. Verify your reference path is correct.  Check that the relevant .NET assemblies in the customvarpacks.xml file are present in both PORTAL_HOME/bin/assemblies as well as PORTAL_HOME/webapp/portal/web/bin.  Check secondary details below."
		),
		
		new StartupTaskMessage(4,
			Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL,
			"LoadObjects: Dynamic loading problem.",
			"RECOMMENDATION: The ClassTypeDescManager supports custom object types. Verify your classpath is correct.  Check that the relevant JAR files in the customvarpacks.xml file are present in both PORTAL_HOME/lib/java as well as inside the PORTAL_HOME/webapp/portal.war in the WEB-INF/lib subdirectory.  Check secondary details below." 
		)
	};
}
