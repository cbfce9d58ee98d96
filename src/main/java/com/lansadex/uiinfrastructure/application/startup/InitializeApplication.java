package com.lansadex.uiinfrastructure.application.startup;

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
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.ApplicationManager;

/**
 * This startup task initializes the application.  Application warm up requires
 * certain standard objects be loaded, some of which are cached off the application
 * object.  The application object is created and placed into the ApplicationManager
 * here.
 * 
 * The result of this task are:
 * 1) if the application has been successfully initialized and placed into the
 * ApplicationManager, then return OK
 * 2) if anything fails, return FATAL
 *
 */

public class InitializeApplication implements IStartupTask{

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.application.startup.InitializeApplication");
    private String m_applicationName = "";

	public String getTaskName() {
		return "InitializeApplication";
	}
	
    public int getTaskID() {
        return PTStartupTasks.INITAPPLICATION.getOrdinal();
    }       

    public int getNumSteps() {
        return 1;
    }
    
    public ReturnValue init(String _strApplicationName)
    {

    	//set the application name for this startup task
    	m_applicationName = _strApplicationName;
        return new ReturnValue(PT_STARTUP_RESULTCODES.OK,getTaskName()+" init successful",null);
    	
    }    
    
	/**
	 * Single step; sequentialStepID is not used. The application is created only after the name in
	 * the init settings matches the name given to init.
	 */
	public ReturnValue executeStep(int sequentialStepID) 
	{
        String strApplicationName = "";
        String strLibHome = "";
        
		try
		{
			//initialize objects
			log.Info("Initializing Application.");
		    strApplicationName = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ApplicationName"));
		    
		    // Null-safe comparison: two nulls pass. Null against a name, or two different names,
		    // returns FATAL before the application is created.
		    if(strApplicationName == null ? m_applicationName != null : !strApplicationName.equals(m_applicationName))
		    {
	            return (new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,"The application name passed to init() conflicts with the name stored in the hashtable: hashtable entry "+ strApplicationName + " does not match init application name of: "+m_applicationName,StackTracer.MakeXPException("(internal stacktrace)")));    		    
		    }

	    	// The library home is passed on as read and is not checked for null or empty here. The
	    	// call below creates the application; its return value is dropped, and later tasks
	    	// find the application by name.
	    	strLibHome = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathLibHome"));
	    	
	    	//init the application object and put it into the application manager
    		ApplicationManager.GetInstance().GetApplication(strApplicationName,null,strLibHome);
    	  
    		log.Info("Application initialized.");
		}
		catch(Throwable ex)
		{
            // Any exception, including one from reading the init settings, becomes FATAL. If the
            // failure happens before a value is read, the message shows "" for that value.
            return (new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,"Could not initialize the application object with libhome of: " +strLibHome+" and application name of: " +strApplicationName,XPException.GetInstance(ex)));    					
		}
		
        return new ReturnValue(PT_STARTUP_RESULTCODES.OK,"InitializeApplication init successful",null);    		
	}        
    
	public XPArrayList getMsg(int stepid,Platform platform,ReturnValue ret) 
	{
		return RecommendationHelper.getList(stepid, platform, ret.getResultCode(), m_diag);
	}        

	
	public StartupTaskMessage[] getMsgArray() 
	{
		return m_diag;
	}
	
	public int getNumMsgs() 
	{
		return m_diag.length;
	}	

 
    
	    /** 
     * Message diagnostic information<br>
     * step id, Platform, PT_STARTUP_RESULTCODES, short message, description **
     */    
    private static StartupTaskMessage[] m_diag=
    {
        new StartupTaskMessage(0,Platform.ALL,
        		PT_STARTUP_RESULTCODES.FATAL,
        		"Core startup initialization error.  Cannot proceed.",
        		"RECOMMENDATION: The portal libraries are not available on this machine in the expected location.  Check your PT_HOME and PORTAL_HOME environment variables.  " +
        		"Did you install the full portal on this machine?  This tool is for verifying full portal startup."),  
    
    }; 	
	
	
    
    
}
