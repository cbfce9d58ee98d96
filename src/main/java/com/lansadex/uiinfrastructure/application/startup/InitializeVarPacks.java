/*
 * Startup task that loads the application's variable packages in two steps, using paths read from
 * the shared warm-up settings. Step one looks up the application and passes the var packs file,
 * library home and config path to AppWarmUp.HelperLoadVarPacks, returning that helper's result.
 * Step two takes an optional IAppWarmUpHelper from the same settings and gives it the
 * application's var pack manager, the config path and the platform string. Step two reads
 * m_application and m_strConfigPath, which step one sets, so the steps must run in order on one
 * instance. Any throwable in a step is returned as a FATAL ReturnValue.
 */
package com.lansadex.uiinfrastructure.application.startup;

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
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class InitializeVarPacks implements IStartupTask
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.startup.InitializeVarPacks");

    private String m_applicationName = "";   
    private IAppWarmUpHelper m_ptAppWarmUpHelper = null;
    
    /**
     * Package-private fields set in step one and read by step two.
     */
    IApplication m_application = null;
    String m_strLibHome = "";
    String m_strConfigPath = "";
    String m_strVarPacksFile = "";
    
    /**
     * Four entries, two per step (ids 0 and 1), with each step split into Java and .NET variants.
     */
    private static StartupTaskMessage[] m_diag = {new StartupTaskMessage(0, Platform.JAVA,
    		PT_STARTUP_RESULTCODES.FATAL,
    		"InitializeVarPacks: Problem processing varpacks in VarPacks.xml.",
    		"Java Specific: This often indicates a bad portal install, or a mismatch between the core Aqualogic Interaction JAR files in PORTAL_HOME/lib/java and PORTAL_HOME/webapp/portal.war. Check that all JAR files are present and their dependencies are satisfied.  It can *also* indicate you have edited a core XML file incorrectly.  The VarPacks affected include SecureASVarPack,DevicesVarPack, and URLASMappingsVarPack.  Check the relevant settings in the portalconfig.xml file."),
      new StartupTaskMessage(0, Platform.DOTNET,
          		PT_STARTUP_RESULTCODES.FATAL,
          		"InitializeVarPacks: Problem processing varpacks in VarPacks.xml.",
          		".NET Specific: This often indicates a bad portal install, or a mismatch between the core Aqualogic Interaction DLL assembly files in PORTAL_HOME\\bin\\assemblies and PORTAL_HOME\\webapp\\portal\\web. Check that all DLL files are present and their assembly dependencies are satisfied. It can *also* indicate you have edited a core XML file incorrectly.  The VarPacks affected include SecureASVarPack,DevicesVarPack, and URLASMappingsVarPack.  Check the relevant settings in the portalconfig.xml file."),
      new StartupTaskMessage(1, Platform.JAVA,
          		PT_STARTUP_RESULTCODES.FATAL,
          		"InitializeVarPacks: Problem intiializing the custom varpacks in portaluiinfrastructure.",
          		"Verify that the settings in portalconfig.xml have reasonable values and are not corrupt."+
          		"The VarPacks affected include PTDirPrefsVarPack,PTDocTypesVarPack,PTTimeZoneVarPack,PTSSOVarPack, and PTNavSettingsVarPack.  Check the relevant settings in the portalconfig.xml file."),
      new StartupTaskMessage(1, Platform.DOTNET,
          		PT_STARTUP_RESULTCODES.FATAL,
          		"InitializeVarPacks: Problem intiializing the custom varpacks in portaluiinfrastructure.",
          		"Verify that the settings in portalconfig.xml have reasonable values and are not corrupt."+
          		"The VarPacks affected include PTDirPrefsVarPack,PTDocTypesVarPack,PTTimeZoneVarPack,PTSSOVarPack, and PTNavSettingsVarPack.  Check the relevant settings in the portalconfig.xml file.")
    	}; 
    

    
    /**
     * 
     * @return string name of this task
     */
    public String getTaskName()
    {
        return "InitializeVarPacks";
    }

    /**
     * @return int id of this task.
     */
    public int getTaskID()
    {
        return PTStartupTasks.INITVARPACKS.getOrdinal();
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
        // The steps read the application name from the warm-up settings, not from this field.
        m_applicationName = _strApplicationName;
        return new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " init successful", null);
    }
    
    public ReturnValue executeStep(int sequentialStepID) {
		// This FATAL default is returned for any step id other than 0 or 1.
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
				"Incorrect step request on init",
				StackTracer.MakeXPException("(internal stacktrace)"));
		switch (sequentialStepID) {
		case 0:
			retVal = executeStepOne();
			break;
		case 1:
			retVal = executeStepTwo();
			break;
		}
		return retVal;
	}

    /**
     * Load the config files
     * 
     * @return ReturnValue
     */
    private ReturnValue executeStepOne()
    {
    	ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeVarPacks load config file successful", null);
        
        try 
        {
            //Retrieve the initialization settings.
            log.Info("Initializing VarPacks.");
            // The name is read from the warm-up settings each time the step runs.
            String strApplicationName = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ApplicationName"));
            m_application = ApplicationManager.GetInstance().GetApplication(strApplicationName);
            m_strLibHome = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathLibHome"));
            m_strConfigPath = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathPortalConfig"));
            m_strVarPacksFile = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("FileVarPacks"));
            
            // The next call's result replaces the default OK, so a non-OK result from
            // HelperLoadVarPacks is returned unchanged.
            log.Info("Processing file: " + m_strVarPacksFile);
            //  Get the list of varpacks from the varpacks.xml file.
            retVal = AppWarmUp.HelperLoadVarPacks(m_strVarPacksFile, m_strLibHome, m_strConfigPath, m_application, false);
        }
        catch (Throwable ex)
        {
        	String errorMessage = "Error initializing VarPacks: ";
        	// Covers any failure in the settings lookups or the application lookup, and any
        	// exception thrown by HelperLoadVarPacks.
        	retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
        }	
        return retVal;
    }
    
	/**
	 * Load the Helper Varpacks (note, dependent on the calls in step one (above))
	 * 
	 * @return ReturnValue
	 */
    private ReturnValue executeStepTwo()
    {
    	ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "InitializeVarPacks load config file successful", null);

        // Load the helper varpacks
        try {
        	log.Info("Process Helper Varpacks (portaluiinfrastructure)");        	
            // A setting of another type makes this cast throw ClassCastException, which the catch
            // below reports as FATAL.
            m_ptAppWarmUpHelper = (IAppWarmUpHelper)AppWarmUp.s_htInitSettings.GetElement("AppWarmUpHelper");
            
            // If no helper is configured, the step succeeds, and only the var packs from step one
            // are loaded.
            if(null != m_ptAppWarmUpHelper)
            {
                // If m_application is still null because step one did not set it, the next call
                // throws NullPointerException, and that becomes a FATAL result.
                String strPlatform = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("Platform"));
                
                // This class handles loading of any helper VarPacks.
                m_ptAppWarmUpHelper.InitializeVarPacks(m_application.GetVarPackManager(), m_strConfigPath, strPlatform);
            }
            
        	log.Info("VarPacks initialized.");        	
        }
        catch (Throwable ex)
        {
        	String errorMessage = "Error initializing VarPacks: ";
        	// The same message prefix as step one, so the wrapped exception is what tells the two
        	// failures apart.
        	retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex));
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
		// Returns the shared static array itself, so changes made by a caller affect every
		// instance.
		return m_diag;
	}
    public int getNumMsgs()
    {
    	// Four entries with the current table.
    	return m_diag.length;
    }
	    
}
