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
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * This startup task initializes the ConfigHelper using the application's ConfigVarPack
 * and image server helper.  The ConfigHelper is used by many pieces of application code 
 * and will not function correctly with improper config settings.  This 
 * step requires that the application object has been initialized.
 *
 * The result of this task are:
 * 1) if ConfigHelper is properly initialized, then return OK.
 * 2) if ConfigHelper initialization reports a problem, return its result.
 * 3) If an error occurs, throw an XPException.  
 * 
 *
 */

public class InitializeConfigHelper implements IStartupTask{

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.application.startup.InitializeConfigHelper");
    private String m_applicationName = "";
    
	public String getTaskName() {
		return "InitializeConfigHelper";
	}
	
    public int getTaskID() {
        return PTStartupTasks.INITCONFIG.getOrdinal();
    }       

    public int getNumSteps() {
        return 1;
    }
    
    public ReturnValue init(String _strApplicationName)
    {

    	//set the application name for this startup task
    	m_applicationName = _strApplicationName;
        return new ReturnValue(PT_STARTUP_RESULTCODES.OK,"InitializeConfigHelper init successful",null);
    	
    }    
    
	/**
	 * Single step; sequentialStepID is not used. The application must already be in
	 * ApplicationManager with a "ConfigVarPack" varpack and an "ImageServerHelper" caching entry.
	 */
	public ReturnValue executeStep(int sequentialStepID) 
	{
		// On success this default result is returned as is, including its message.
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,"InitializeImageServerHelper successful.",null);    		

        try
        {
			//initialize objects
			log.Info("Initializing ConfigHelper.");
		    
		    //get application object 
            String strApplicationName = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("ApplicationName"));
            // The application is found by the ApplicationName init setting. If it is null, the
            // next calls throw and become the XPException below.
            IApplication application = ApplicationManager.GetInstance().GetApplication(strApplicationName);
            
            //get configvarpack and image svr helper
            ConfigVarPack vpConfig = (ConfigVarPack) application.GetVarPackManager().GetVariablePackage("ConfigVarPack");
            // A cached entry of another type throws on the cast. Either the varpack or the helper
            // may be null; they are passed to StaticInit unchanged.
            ImgSvrURLHelper ptImgSvrURLHelper = (ImgSvrURLHelper)application.GetCachingManager().GetEntry("ImageServerHelper");
            
            //now init config helper
            ReturnValue ret = ConfigHelper.StaticInit(strApplicationName, vpConfig, ptImgSvrURLHelper);
            //pass on a non-OK result
            if (ret.getResultCode() != PT_STARTUP_RESULTCODES.OK)
            {
            	// A non-OK result from StaticInit is returned unchanged, so its code and message
            	// reach the caller. The log line below still runs.
            	retVal = ret;
            }
            
    		log.Info("ConfigHelper initialized.");
    		
    		return retVal;
        }
        catch(Throwable ex)
        {
            String errorMessage = "Error initializing ConfigHelper: ";
            // Unlike the other startup tasks, this one throws on failure instead of returning
            // FATAL. The caller must handle the XPException, which carries the original cause.
            throw new XPException(errorMessage + ex.getMessage(),ex);
        }       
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
        		"ConfigHelper problem",
        		"RECOMMENDATION: Review this exception to find the cause of this error and check the relevant " +
        		"settings in portalconfig.xml to make sure there are no errors in the xml file.  " +
        		"Typically, this failure indicates bad URL mappings, invalid URLs for the imageserver, or a improperly configured security mode."),   
    };	
}
