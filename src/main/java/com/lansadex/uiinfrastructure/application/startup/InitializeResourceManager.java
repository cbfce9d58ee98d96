/*
 * Startup task that builds the application's localized-string resource manager in two steps. Step
 * one reads the application name and the i18n folder path from the shared warm-up settings, then
 * looks up the application and its config var pack. Step two reads the fields step one set, so
 * both steps must run in order on the same instance. It creates a resource manager over that
 * folder, loads its resources and stores it in the application cache under "ResourceManager". When
 * the DebuggingMode config value is 1, a language-file test runs first and stops the step on any
 * non-OK result.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.application.notification.IStartupTask;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * This start up task will initialize the Resource Manager.
 */

public class InitializeResourceManager implements IStartupTask
{
    /**
     * Static, so one logger is shared by every instance of this task.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.application.startup.InitializeResourceManager");

    private String              m_applicationName = "";
    private ConfigVarPack       m_vpConfig        = null;
    private IApplication        m_application     = null;
    /**
     * Null until step one sets it from the PathPortalI18N setting; step two passes it to both the
     * language test and the resource manager factory.
     */
    private String              m_strResourceFolder = null;
    /**
     * Only the value 1 turns on the language-file test; 0 and any other value skip it.
     */
    private int                 m_nDebuggingEnabled = 0;    
    

    
    /**
     * Entries are keyed by step id and platform: step 0 has one entry for all platforms, and step
     * 1 has separate Java and .NET entries, all with the FATAL result code.
     */
    private static StartupTaskMessage[] m_diag = {
	    new StartupTaskMessage(0, Platform.ALL,
                PT_STARTUP_RESULTCODES.FATAL,
                "ResourceManager i18n Unit Test Error",
                "RECOMMENDATION: This rare error usually indicates that the i18n XML language files are corrupt, or you have improperly followed instructions for extending or editing those files.  Review the details in the secondary exception below."),
		new StartupTaskMessage(1, Platform.JAVA,
                PT_STARTUP_RESULTCODES.FATAL,
                "ResourceManager i18n Strings Loading Error (Java)",
                "RECOMMENDATION: This indicates an installation error, folder access rights issue, corrupt i18n XML files, or incorrect customer implementation of additional language support.  Since this is Java you should first check that the user you are running your J2EE web application server as has full access to the i18n settings folder.  To isolate other causes of this issue, try enabling debug mode in portalconfig.xml (set the DebuggingMode setting to 1) and restarting your portal. This enables the i18n diagnostic unit tests, which should output more detailed errors to ptspy."),
		new StartupTaskMessage(1, Platform.DOTNET,
                PT_STARTUP_RESULTCODES.FATAL,
                "ResourceManager i18n Strings Loading Error (.NET)",
                "RECOMMENDATION: This indicates an installation error, folder access rights issue, corrupt i18n XML files, or incorrect customer implementation of additional language support.  Since this is .NET you should first check that the IIS anonymous user has full access to the i18n settings folder.  To isolate other causes of this issue, try enabling debug mode in portalconfig.xml (set the DebuggingMode setting to 1) and restarting your portal. This enables the i18n diagnostic unit tests, which should then output more detailed errors to ptspy.")        
	        };
    
    /**
     * 
     * @return string name of this task
     */
    public String getTaskName()
    {
        return "InitializeResourceManager";
    }

    /**
     * @return int id of this task.
     */
    public int getTaskID()
    {
        return PTStartupTasks.INITRESOURCE.getOrdinal();
    }

    /**
     * @return int number of steps for this task.
     */
    public int getNumSteps()
    {
        // Must match the step ids handled in executeStep, which are 0 and 1.
        return 2;
    }

    /**
     * @param _strApplicationName 
     * 
     * @return ReturnValue
     */
    public ReturnValue init(String _strApplicationName)
    {
        // Step one replaces this with the ApplicationName value from the warm-up settings.
        m_applicationName = _strApplicationName;
        return new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " init successful", null);
    }

    /**
     * Load the Resource Manager after the config vars are in place
     * 
     * @return ReturnValue
     */
    public ReturnValue executeStep(int sequentialStepID)
    {
        // This FATAL default is returned for any step id other than 0 or 1; for example, 2 or -1
        // matches no case.
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
        										"Incorrect step request on init",
        										StackTracer.MakeXPException("(internal stacktrace)"));
		switch (sequentialStepID)
		{
			case 0 :
				retVal = executeStepOne();
				break;
			case 1 :
				retVal = executeStepTwo();
				break;
		}
		return retVal;
    }


	/**
	 * Get all the variables needed from varpacks for this task.
	 * 
	 * @return ReturnValue
	 */
    private ReturnValue executeStepOne()
    {
    	ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeImageServerHelper successful.", null);

        log.Info("Initializing Resource Manager.");
        try
        {
        	// Get application instance
	        m_applicationName = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ApplicationName"));
	        // If this lookup yields null, the call on the next line throws NullPointerException,
	        // and the outer catch turns it into a FATAL result.
	        m_application = ApplicationManager.GetInstance().GetApplication(m_applicationName);
	        // A var pack of another type makes this cast throw ClassCastException, which is also
	        // caught below.
	        m_vpConfig = (ConfigVarPack)m_application.GetVarPackManager().GetVariablePackage("ConfigVarPack");
	        m_strResourceFolder = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathPortalI18N"));
            // Debugging mode decides whether the language file test runs; treat a missing setting as off.
            try
            {   
                // This lookup has its own try so that a missing or unreadable DebuggingMode
                // setting only logs a warning and does not fail the step.
                m_nDebuggingEnabled = m_vpConfig.GetConfigValueAsInt("SystemProperties",
                                                                   "DebuggingMode",
                                                                   "value");
            }
            catch (Throwable ex)
            {
                m_nDebuggingEnabled = 0;
                log.Warn(ex, "Debugging mode unknown, skipping language file test."); 
            }
        }
        catch (Throwable ex)
	    {
            // This catch covers every lookup above, including the application and var pack
            // lookups, not only the folder path.
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, "Could not determine the i18n resource folder.  Check the ConfigVarPack settings for i18n.", XPException.GetInstance(ex));    
	    }		    
        return retVal;
    }

    
	/**
	 * Load Resource Manager
	 * 
	 * @return ReturnValue
	 */
    private ReturnValue executeStepTwo()
    {
    	ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeImageServerHelper successful.", null);

        log.Info("Initializing Resource Manager.");
        
        // Debugging enabled?  Spin through the languages and ensure we import/process correctly.
        try
        {
            // For example, DebuggingMode 1 runs the test, while 0 or 2 goes straight to loading.
            if (m_nDebuggingEnabled == 1)
            {
                log.Info("Running language file unit test."); 
                // The test's result replaces the default OK; if the test passes, its OK value
                // becomes the step's result unless loading fails later.
                retVal = AppWarmUp.HelperTestLanguages(m_strResourceFolder);
                if (retVal.getResultCode() != PT_STARTUP_RESULTCODES.OK)
                {
                    // Returning here skips loading, so no ResourceManager entry is cached when the
                    // test reports a problem.
                    return retVal;
                }                
                log.Info("Language file unit test completed."); 
            }        	
        }
        catch (Throwable ex)
        {
            // The test throwing an exception, rather than returning a non-OK result, also stops
            // the step before any loading happens.
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, "Resource Manager error executing unit test on i18n resources:  Corrupted i18n language files.", XPException.GetInstance(ex));            	
            return retVal;
        }
        
        // Create, load, then cache: the cache entry is set only after LoadResources returns, so a
        // load failure leaves nothing cached under "ResourceManager".
        try
        {
            // Get the resource manager
            XPResourceManager rmResourceManager = XPResourceManager.CreateResourceManager(m_strResourceFolder);
            
            // Register all the language resources files
            rmResourceManager.LoadResources();
            
            // Store the resource manager in the application cache
            m_application.GetCachingManager().SetEntry("ResourceManager", rmResourceManager);
            
            log.Info("Resource Manager initialized.");
        }
        catch (Throwable ex)
	    {        	
	        // Any failure in creating, loading or caching becomes FATAL, with the cause wrapped in
	        // the result.
	        retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, "Resource Manager loading error:", XPException.GetInstance(ex));
	    }		
        return retVal;           
    }	
    
    public XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret)
    {
    	// Picks the entries in m_diag that match this step id, platform and the result code of
    	// ret.
    	return RecommendationHelper.getList(stepid, platform, ret.getResultCode(), m_diag);
    }

	public StartupTaskMessage[] getMsgArray() {
		// Returns the shared static array itself, so a caller that changes it changes the messages
		// for every instance.
		return m_diag;
	}
    public int getNumMsgs()
    {
    	// Three entries with the current table.
    	return m_diag.length;
    }
	    
}
