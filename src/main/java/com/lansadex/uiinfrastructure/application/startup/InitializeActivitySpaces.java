/*
 * Startup task with two steps that must run in order on the same instance. Step 0 loads the
 * activity space classes through ASManager, using the library path and ActivitySpaces file taken
 * from AppWarmUp.s_htInitSettings, then keeps the IAppWarmUpHelper stored there. Step 1 has that
 * helper initialize the managers with the portal config path. The paths and the helper are held in
 * instance fields between the two calls. Each step reports through a ReturnValue instead of
 * throwing, and m_diag supplies one recommendation per step for failed results.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.application.IAppWarmUpHelper;
import com.lansadex.uiinfrastructure.application.notification.IStartupTask;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.util.Platform;

public class InitializeActivitySpaces implements IStartupTask {

	private static OpenLogger log = (OpenLogger) OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.startup.InitializeActivitySpaces");
	private String m_applicationName = "";
	private String m_strActivitySpacesFile = ""; // path to the ActivitySpaces configuration file
	private String m_strLibHome = ""; // path to the defined PT_LIB_HOME 
	/**
	 * Set only by step one after LoadClasses succeeds; while it is null, step two skips manager
	 * initialization.
	 */
	private IAppWarmUpHelper m_ptAppWarmUpHelper = null;
	
	/**
	 * Indexed by step ids 0 and 1, matching executeStepOne and executeStepTwo, with each entry
	 * applying to every platform.
	 */
	private static StartupTaskMessage[] m_diag = new StartupTaskMessage[]
	{ 
		new StartupTaskMessage(0, Platform.ALL, PT_STARTUP_RESULTCODES.FATAL, "LoadActivitySpace: ASManager.INSTANCE.LoadClasses problem.", "RECOMMENDATION: Check that ActivitySpaces.xml only refers to internal Aqualogic Interaction activity space libraries.  Check that the libraries are available both in the %PORTAL_HOME% library as well as the web application tree (WAR file or .NET web app folder).  Note that the portal requires the same library be in two places to support dynamic discovery.  Verify that ActivitySpaces.xml is not corrupt."),
		new StartupTaskMessage(1, Platform.ALL, PT_STARTUP_RESULTCODES.FATAL, "LoadActivitySpace problem: managers will not load.", "RECOMMENDATION: Check that version.xml is located in the correct directory and is not corrupt.")
	};

	// constructor
	public InitializeActivitySpaces()
	{		
	}
	
	public String getTaskName()
	{
		return "InitializeActivitySpaces";
	}

	public int getTaskID()
	{
		return PTStartupTasks.INITAS.getOrdinal();
	}
	
	public int getNumSteps()
	{
		return 2; // 2 actual steps
	}
	
	public ReturnValue init(String _strApplicationName)
	{
		m_applicationName = _strApplicationName;
		return new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " init successful", null);
	}	
	
	public ReturnValue executeStep(int sequentialStepID)
	{
		// Kept for ids outside 0 and 1; for example, executeStep(2) returns this FATAL result
		// without running anything.
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, "Incorrect step request on init", StackTracer.MakeXPException("(internal stacktrace)"));

		switch (sequentialStepID)
		{
			case 0:
				retVal = executeStepOne();
				break;
			case 1:
				retVal = executeStepTwo();
				break;
		}
		return retVal;		
	}

	/* First Step: load the activity space classes through ASManager and pick up the warm-up helper for the manager step. */
	public ReturnValue executeStepOne()
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " step one loaded successfully", null);
		log.Info("Initializing Activity Spaces.");
		// XPConvert.ToString turns the raw setting objects into strings; both reads happen before
		// the try, so an exception here is not caught by this method.
		m_strActivitySpacesFile = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("FileActivitySpaces"));
		m_strLibHome = XPConvert.ToString(AppWarmUp.s_htInitSettings.GetElement("PathLibHome"));
		try
		{
			log.Info("Initializing AS with ASManager.");
			// If this throws, the helper is never fetched, and step two then skips the managers.
			ASManager.INSTANCE.LoadClasses(m_strLibHome, m_strActivitySpacesFile);
			log.Info("ASManager initialized.");

			// fetch the helper from the cached init settings for the manager step
			m_ptAppWarmUpHelper = (IAppWarmUpHelper)AppWarmUp.s_htInitSettings.GetElement("AppWarmUpHelper");

			return retVal;
		}
		// everything that gets thrown underneath initialization
		catch(java.lang.Throwable ex)
		{					
			String errorMessage = "Error initializing AS with ASManager: ";
			// Any Throwable, including a failed cast of the cached helper, becomes FATAL with a
			// short message and the wrapped cause.
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex)); 
		}		
		
		return retVal;
	}

	/* Second Step: Initialize Managers */
	public ReturnValue executeStepTwo()
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " step one loaded successfully", null);
		// launch the mini AppWarmUpHelper (IAppWarmUpHelper) to actually start 
		// the appropriate managers.  This returns a notification of success or 
		// failure.
		if(null != m_ptAppWarmUpHelper)
		{
			try
			{
				// The config path is read inside the try, so a failure to read it is reported as
				// FATAL like a manager failure.
				String strConfigPath = AppWarmUp.GetSettingValueAsString("PathPortalConfig");
				log.Info("Initializing AppWarmUpHelper Managers.");
				// The helper's own ReturnValue replaces the default, so a non-OK code from it
				// passes straight to the caller without the success logs.
				retVal = m_ptAppWarmUpHelper.InitializeManagers(m_strLibHome, strConfigPath);
				if(retVal.getResultCode() == PT_STARTUP_RESULTCODES.OK)
				{
					log.Info("AppWarmUpHelper Managers initialized.");
				}
			}
			// everything that gets thrown underneath initialization
			catch(java.lang.Throwable ex)
			{					
				String errorMessage = "Error initializing AppWarmUpHelper Managers: ";
				retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(ex)); 
				// Returns at once so that the final success log below is skipped.
				return retVal;
			}		
		}
		// This is also true when no helper was cached, in which case the default OK result is
		// returned.
		if (retVal.getResultCode() == PT_STARTUP_RESULTCODES.OK)
		{
			log.Info("Activity Spaces initialized.");
		}				
		return retVal;
	}

	public XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret)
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
}
