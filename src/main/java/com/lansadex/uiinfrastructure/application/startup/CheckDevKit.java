/*
 * Startup task with a single step that records the runtime's dev kit version in the shared init
 * settings and checks that the current platform is supported. executeStep does all the work and
 * turns every outcome, including any Throwable, into a ReturnValue instead of throwing. getMsg,
 * getMsgArray and getNumMsgs expose the m_diag recommendation table, whose entries are all for
 * step 0.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPSystem;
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

public class CheckDevKit implements IStartupTask
{
	private static OpenLogger log = (OpenLogger) OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.startup.CheckDevKit");
	/**
	 * Recommendation table for step 0, with one FATAL entry per platform; getMsg hands it to
	 * RecommendationHelper.getList together with the step, the platform and the result code.
	 */
	private static StartupTaskMessage[] m_diag = new StartupTaskMessage[]
	{ 
		new StartupTaskMessage(0, Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL, ".NET Runtime Version Error", "RECOMMENDATION: You have not installed the correct version of the .NET runtime required to run the portal.  It must be .NET Foundation 1.1 or higher."),
		new StartupTaskMessage(0, Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL, "Java Runtime Version Error", "RECOMMENDATION: You have not installed the correct version of the Java JRE (JDK)required to run the portal.  It must be JDK 1.4.2 or higher.")
	};  

	// constructor
	public CheckDevKit()
	{		
	}
	
	public String getTaskName()
	{
		return "CheckDevKit";
	}

	public int getTaskID()
	{
		return PTStartupTasks.DEVKIT.getOrdinal();
	}
	
	public int getNumSteps()
	{
		// This matches executeStep, which ignores its step id, so any id runs the same check.
		return 1;
	}
	
	public ReturnValue init(String _strApplicationName)
	{
		return new ReturnValue(PT_STARTUP_RESULTCODES.OK, "CheckDevKit init successful", null);
	}	
	
	// only one step in this initialization class
	public ReturnValue executeStep(int sequentialStepID)
	{
		ReturnValue retVal = null;
		// Starts as OK; the try block replaces it on the normal path, and the catch replaces it
		// with FATAL.
		retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "CheckDevKit successful.", null);
		log.Info("Initializing CheckDevKit.");
		try
		{
			// allows for .NET case
			String strDevKitVersion = XPSystem.GetDevKitVersion();
			// Stored before any check, so later tasks can read the version from
			// AppWarmUp.s_htInitSettings even when the platform check below fails or the runtime
			// is .NET.
			AppWarmUp.s_htInitSettings.PutElement("DevKitVersion", strDevKitVersion);
			Platform platform = Platform.getCurPlatform();
			// On .NET both the version check and the platform check are skipped, and the step goes
			// straight to the OK result.
			if (!XPSystem.IsRunningInDotNet())
			{
				// Java only
				String strSDK = "The detected Java JDK version is: " + strDevKitVersion;		
				// This is a prefix test only: a version such as 1.6.0 matches none of the three
				// prefixes and is logged as an error, but the step still continues, since only the
				// platform check below can fail it.
				if (!XPStringUtility.StartsWith(strDevKitVersion, "1.3")
						&& !XPStringUtility.StartsWith(strDevKitVersion, "1.4")
						&& !XPStringUtility.StartsWith(strDevKitVersion, "1.5"))
				{
					String strErrorString = "Aqualogic Interaction's UI Infrastructure does NOT support this version: " + strSDK;
					log.Error(strErrorString);
				}
				if (!platform.isCurrentPlatformSupported())
				{			
				// show an error if we're running on an unsupported platform
				String strErrorString = "The platform '" + platform.getName() + "' is not supported.";
				// Returns early with FATAL and a generated exception, so the caller gets a stack
				// trace for the unsupported-platform case.
				return new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, strErrorString, StackTracer.MakeXPException(strErrorString));
				}
			}
			String result = "CheckDevKit startup successful. " + "Platform is '" + platform.getName() +"'.  " + "Fully supported.";					
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, result, null);
		}
		catch(java.lang.Throwable e)
		{
			String errorMessage = "CheckDevKit Version Problem: ";
			// Any Throwable, including one raised while reading the version, becomes FATAL with
			// the cause wrapped as an XPException.
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(e)); 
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
