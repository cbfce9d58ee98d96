/*
 * Runs a three-step startup that sets up a warm-up helper and uses it to load a config variable
 * package. The step index decides which step runs. Step 0 reads the lib home path from the shared
 * AppWarmUp.s_htInitSettings and looks up the config component for
 * PORTAL_APPWARMUPHELPER_COMPONENT_TYPE. Step 1 reads that component's single string setting as a
 * library file name, loads IAppWarmUpHelper instances from it, and keeps the helper only if
 * exactly one is found. Step 2 asks that helper for a ConfigVarPack and adds it to the named
 * application. The steps pass state through instance fields, so they must run as 0, 1, 2 on the
 * same instance, and any step that fails returns FATAL.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDynamicDiscovery;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.xml.dom.XPNodeList;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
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
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * This startup task loads and initializes the AppWarmUp helper and then loads the 
 * config varpack through it.  This class also adds the varpack to the application
 * object being started in AppWarmUp.
 *
 * NOTE that the app warmup helper must successfully load.  If an error occurs at any step, this causes 
 * a fatal error.
 * 
 * The result of this task are:
 * 1) if no AppWarmUpHelper is loaded, the varpack step returns FATAL. 
 * 2) if an AppWarmUpHelper is specified but errors loading or initializing, this returns FATAL.  
 * 3) If the library does not hold exactly 1 AppWarmUpHelper impl, the loading step returns a warning
 * and no helper is kept.
 * 4) If no errors occur and an AppWarmUpHelper is appropriately specified and loadable, this returns OK.
 *
 */

public class InitializeAppWarmUpHelper implements IStartupTask{

    /**
     * One static logger under the UI_Infrastructure component is shared by every instance of this
     * task.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.application.startup.InitializeAppWarmUpHelper");
    /**
     * Key used by step one to find the config component that holds the helper's library setting.
     */
    public static final String PORTAL_APPWARMUPHELPER_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/portal/appwarmuphelper";
    private String m_applicationName = "";

    //app warmup impl specific
    private IAppWarmUpHelper m_ptAppWarmUpHelper = null;
    /**
     * Set by step one and read by step two. If step one failed before it was assigned, it is still
     * null, and step two's querySettings call throws and is reported as FATAL.
     */
    private IOKComponent m_component = null;
    /**
     * Taken from the "PathLibHome" init setting in step one and used by step two as the directory
     * that dynamic discovery searches.
     */
    private String m_strLibHome = "";
    private String m_strAppWarmUpFile = "";
    private XPNodeList m_libFiles = null;
    /**
     * Holds the string value of the component's single setting, used as the library file name for
     * discovery.
     */
    private String m_strLibFileName = "";
    /**
     * Holds the package returned by the helper in step three, which is only added to the
     * application when it is non-null.
     */
    private ConfigVarPack m_vpConfig = null;
    
    public String getTaskName() {
        return "InitializeAppWarmUpHelper";
    }

    /**
     * The ordinal from PTStartupTasks identifies this task among the other startup tasks.
     */
    public int getTaskID() {
        return PTStartupTasks.INITAPPWARMUP.getOrdinal();
    }       

    /**
     * This count must match the cases handled in executeStep (0, 1, 2) and the step ids used in
     * m_diag.
     */
    public int getNumSteps() {
        return 3;
    }
    
    /**
     * Only records the application name and always reports OK. The real work happens in
     * executeStep.
     */
    public ReturnValue init(String _strApplicationName)
    {

    	//set the application name for this startup task
    	m_applicationName = _strApplicationName;
        return new ReturnValue(PT_STARTUP_RESULTCODES.OK,getTaskName()+" init successful",null);
    	
    }    
    
	/**
	 * Sends a zero-based step index to the matching private step method and returns that step's
	 * result as it is.
	 */
	public ReturnValue executeStep(int sequentialStepID) 
	{        
        // This FATAL value is kept only for an index outside 0..2. For example, 3 or -1 falls to
        // the default case and returns this result.
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,"Incorrect step request on init",StackTracer.MakeXPException("(internal stacktrace)"));

        switch (sequentialStepID)
		{
			case 0:{retVal = executeStepOne();break;}
			case 1:{retVal = executeStepTwo();break;}
			case 2:{retVal = executeStepThree();break;}
			default: break;			
		}
		
		return retVal;
	}        
    
    /**
     * Clears any previously loaded helper, so a failure in a later step leaves step three with no
     * helper and a FATAL result.
     */
    private ReturnValue executeStepOne()
    {
	    ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,"InitializeAppWarmup load config file successful",null);    	    
    
		//Init the app warmup helper
		//the app warmup helper allows overriding the varpack configvarpack as well as for other utilities
		//as needed
	   	try
		{	
	   		//clear any previously loaded helper
	   		m_ptAppWarmUpHelper = null;
	   		
			//first, load config for app warm up
            log.Info("Initializing AppWarmUpHelper.");
	    		   
	    	// The "PathLibHome" setting must already be in the shared init settings before this
	    	// step runs.
	    	m_strLibHome = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathLibHome"));
	    	
			// A null or empty path ends the step before the component lookup, so m_component is
			// left as it was.
			if(m_strLibHome==null||m_strLibHome.length()<1)
			{
	            // The message includes m_strAppWarmUpFile, which this class never assigns, so it
	            // always prints the empty string.
	            return (new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,"Could not form path to appwarmup config file '"+m_strAppWarmUpFile+"': ",StackTracer.MakeXPException("(internal stacktrace)")));    					
			}
	
			//get the setting from the config file
			try
			{
			    // Obtain the component manager for config component types
			    IOKContext configContext = AppWarmUp.GetOKConfigContext();
			    // Any failure getting the config context or the component lands in the inner catch
			    // instead of escaping the step.
			    m_component = configContext.getComponentByType(PORTAL_APPWARMUPHELPER_COMPONENT_TYPE);
			    // A missing component is turned into an exception so that it is reported like any
			    // other lookup failure.
			    if (null == m_component) throw new  XPException("Cannot retrieve component type: "+PORTAL_APPWARMUPHELPER_COMPONENT_TYPE);
			}					
			catch (Throwable ex)
			{				
	            // Sets FATAL but does not return. Control reaches the shared return at the end of
	            // the method.
	            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,"OpenConfig setting load error",XPException.GetInstance(ex));				
			}
			

		}
		catch(Throwable ex)
		{		    
            // Catches failures outside the component lookup, such as reading the lib home setting.
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,"Could not form path to appwarmup config file '"+m_strAppWarmUpFile+"': ",XPException.GetInstance(ex));    					
		}
		
		return retVal;
    }        
    
    /**
     * Depends on m_component and m_strLibHome from step one. Every failure path returns before the
     * helper is stored, so step three then reports FATAL.
     */
    private ReturnValue executeStepTwo()
    {
	    ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,"InitializeAppWarmup process config file successful",null);    
		try
        {
			//process the settings
			//There should only be one setting, the name of the app warm up helper lib file
			IOKSetting[] settings = m_component.querySettings();
			// No settings or an empty settings array both throw, which the outer catch turns into
			// FATAL.
			if (settings == null || settings.length == 0) throw new XPException("Config file has no entries for AppWarmUpHelper component. ");
			// Exactly one setting is allowed. Two settings, for example, throw here and the step
			// returns FATAL.
			if (settings.length != 1) throw new XPException("Only 1 entry allowed in config file for AppWarmUpHelper component. ");
            int nSettingType = settings[0].getDataType();
            // Only data type code 3 is accepted. The string value is read only after this check
            // passes.
            if (nSettingType != 3) throw new XPException("Invalid data type for AppWarmUpHelper setting:" + nSettingType);
            m_strLibFileName = settings[0].getStringValue();
            
            //now load the instance
            log.Info("Loading AppWarmUpHelper instance from library: " + m_strLibFileName);
            Object[] helperInstances=null;
            try
            {                    
            	// Searches the lib home for the named library and creates instances of classes
            	// that implement IAppWarmUpHelper.
            	helperInstances = XPDynamicDiscovery.GetInstancesFromLib(m_strLibHome, "uiinfrastructure", m_strLibFileName, "com.lansadex.uiinfrastructure.application.IAppWarmUpHelper");
            }
            catch (Throwable ex)
            {
                // This failure returns FATAL directly, so the outer catch's warning log is
                // skipped.
                String errorMessage = "Error retrieving instances from library; cannot continue without AppWarmUpHelper. ";
                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,errorMessage,XPException.GetInstance(ex));
                return retVal;
            }
    
            // A null result from discovery is FATAL.
            if (null == helperInstances) {
                String errorMessage = "No AppWarmUpHelper instances found in library; cannot continue without AppWarmUpHelper. ";
                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,errorMessage,null);
                return retVal;
            }
    
            // An empty array also takes this branch, because 0 != 1. So zero or two or more
            // instances both give WARN, the helper field stays null, and step three then returns
            // FATAL.
            if (helperInstances.length != 1)
            {
            	//not exactly 1 helper impl: return a warning without keeping a helper
                String errorMessage = "Only 1 AppWarmUpHelper instance allowed in library; only the first AppWarmUpHelper will be used. ";
                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.WARN,errorMessage,null);
                return retVal;
            }
                       
            //save as a member var for later
            m_ptAppWarmUpHelper = (IAppWarmUpHelper)helperInstances[0];
			
			//put into hashtable
            AppWarmUp.s_htInitSettings.PutElement("AppWarmUpHelper", m_ptAppWarmUpHelper);
            // Reached only after the helper is stored in the field and also published under
            // "AppWarmUpHelper" in the shared settings.
            log.Info("AppWarmUpHelper initialized.");
 
        }
		catch(Throwable ex)
		{
			String errorMessage = "Error initializing AppWarmUpHelper; cannot continue without AppWarmUpHelper. ";
            // Logged at warn level before the FATAL result is returned, covering settings errors
            // and cast failures.
            log.Warn(ex,errorMessage + ex.getMessage());
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,errorMessage,XPException.GetInstance(ex));    							
		}

		return retVal;
    }
    
    /**
     * Succeeds only when step two stored a helper. A null helper, a null package or any exception
     * all return FATAL.
     */
    private ReturnValue executeStepThree()
    {
	    ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,"InitializeAppWarmup load and process config varpack successful!",null);    
	    String strConfigPath = "";

        //if an AppWarmUpHelper was found, use the impl method to load the configvarpack
	    if(null != m_ptAppWarmUpHelper)
		{
			try
			{
				//load the varpack
	            log.Info("Overriding ConfigVarPack with AppWarmUpHelper ConfigVarPack.");
	            
	            //get the application object
	            String strApplicationName= XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ApplicationName"));
	    		// The application is found by the "ApplicationName" init setting, not by the name
	    		// passed to init. If the lookup yields null, the later AddVariablePackage call
	    		// fails and the catch reports FATAL.
	    		IApplication application = ApplicationManager.GetInstance().GetApplication(strApplicationName);

	    		//use portal config path and override
	    		strConfigPath = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathPortalConfig"));
	    		// The platform string comes from the shared settings and is passed to the helper
	    		// unchanged along with the portal config path.
	    		String strPlatform = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("Platform"));

	            // The helper decides how the package is loaded from the config path. This class
	            // only checks whether the result is null.
	            m_vpConfig = m_ptAppWarmUpHelper.LoadConfigVarPack(strConfigPath,strPlatform);
	            // A null package is treated as FATAL, but it is logged only at info level.
	            if(m_vpConfig==null)
	    		{
	                String errorMessage = "Fatal Error loading ConfigVarPack: ";
	                log.Info(errorMessage + "'" + strConfigPath + "': ");
	                retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,errorMessage + "'" + strConfigPath + "': ",null);    				
	    		}
	        	else
	    		{	
	                //add the varpack 
	                application.GetVarPackManager().AddVariablePackage(m_vpConfig);
	            	// Reached only after the package has been added to the application's varpack
	            	// manager.
	            	String errorMessage = "AppWarmUpHelper ConfigVarPack available; ConfigVarPack overridden.";		
	        		log.Info(errorMessage);				
	        		retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,errorMessage,null);    				
	    		}
			}
			catch(Throwable ex)
			{
	            String errorMessage = "Fatal Error loading ConfigVarPack: ";
				// strConfigPath is still the empty string if the failure happened before the
				// config path was read.
				retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,errorMessage + "'" + strConfigPath + "': ",XPException.GetInstance(ex));    				
			}
			
			return retVal;
		}
    	else
		{
    		// Reached when step two returned WARN or FATAL, or when step one cleared the helper
    		// and step two never stored a new one.
    		String errorMessage = "AppWarmUpHelper empty, no config varpack processing will occur, cannot continue (is this the portal?)";
    		log.Warn(errorMessage);
            return new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,errorMessage,null);    				
		}

    }


	/**
	 * Passes the step id, the platform and ret's result code, together with m_diag, to
	 * RecommendationHelper. ret must not be null.
	 */
	public XPArrayList getMsg(int stepid,Platform platform,ReturnValue ret) 
	{
		return RecommendationHelper.getList(stepid, platform, ret.getResultCode(), m_diag);
	}        

	
	/**
	 * Returns the shared static array itself, so any change to its elements is seen by every
	 * instance.
	 */
	public StartupTaskMessage[] getMsgArray() 
	{
		return m_diag;
	}
	
	public int getNumMsgs() 
	{
		// Counts every diagnostic entry across all steps and platforms, not only the ones that
		// match a given step.
		return m_diag.length;
	}	

	    /** 
     * Message diagnostic information<br>
     * step id, Platform, PT_STARTUP_RESULTCODES, short message, description **
     */    
    private static StartupTaskMessage[] m_diag=
    {
    	//AppWarmUp settings errors
        new StartupTaskMessage(0,Platform.ALL,
        		PT_STARTUP_RESULTCODES.FATAL,
        		"Unable to locate or read application warmup XML (AppWarmUpHelper setting) in portalconfig.xml",
        		"RECOMMENDATION: Check that portalconfig.xml is in the portal settings directory and is accessible to the user running the web application, " +
        		"and contains the setting for AppWarmUpHelper.  Check for security rights.  " +
        		"Verify that the file has the correct default entry and is not corrupt."),  
  	
        new StartupTaskMessage(1,Platform.JAVA,
                PT_STARTUP_RESULTCODES.FATAL,
                "Unable to dynamically load AppWarmup instances",
                "RECOMMENDATION: This usually indicates missing JAR files from the classpath. Has your install been tampered with? " +
                "Please check all relevant environment variables and ensure that the relevant jar files (uiinfrastructure, portaluiinfrastructure)  are present in both lib/java and webapp/portal.war. " +
                "Please ensure that \"WebHome\" setting in the portalconfig.xml is configured properly."),        
                
        new StartupTaskMessage(1,Platform.DOTNET,
                PT_STARTUP_RESULTCODES.FATAL,
                "Unable to dynamically load AppWarmup instances",
                "RECOMMENDATION: This usually indicates missing DLL assembly files from the refpath. Has your install been tampered with? "
                + "Please check all relevant environment variables and ensure that the relevant DLL files (uiinfrastructure, portaluiinfrastructure) "
                + "are present in both PORTAL_HOME/bin/assemblies and PORTAL_HOME/webapp/portal/web/bin. "
                + "Please ensure that \"WebHome\" setting in the portalconfig.xml is configured properly."),        
              
        new StartupTaskMessage(2,Platform.JAVA,
                PT_STARTUP_RESULTCODES.FATAL,
                "Unable to dynamically load AppWarmup ConfigVarPack",
                "RECOMMENDATION: This usually indicates missing JAR files from the classpath. Has your install been tampered with? " +
                "Please check all relevant environment variables and ensure that the relevant jar files (uiinfrastructure, portaluiinfrastructure) are present in both lib/java and webapp/portal.war.  " +
                "This can also mean core XML files have been tampered with."),      
                
        new StartupTaskMessage(2,Platform.DOTNET,
                PT_STARTUP_RESULTCODES.FATAL,
                "Unable to dynamically load AppWarmup ConfigVarPack",
                "RECOMMENDATION: This usually indicates missing DLL assembly files from the refpath. Has your install been tampered with? "
                + "Please check all relevant environment variables and ensure that the relevant DLL files (uiinfrastructure, portaluiinfrastructure) "
                + "are present in both PORTAL_HOME/bin/assemblies and PORTAL_HOME/webapp/portal/web/bin. "
                + "This can also mean core XML files have been tampered with.")         
    };	
}
