package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.openfoundation.io.XPDirectory;
import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.io.XPFileNotFoundException;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPEnvironment;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.application.notification.IStartupTask;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.xpshared.config.ConfigPathResolver;

/**
 * Runs four ordered steps: PT_HOME check, path check, OpenKernel setup and PortalObjectsFactory
 * setup. Later steps depend on state left by earlier ones: m_pthome from step 0 and
 * AppWarmUp.m_configContext from step 2.
 */
public class InitPortalObjects implements IStartupTask
{
	private static OpenLogger log = (OpenLogger) OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.application.startup.InitPortalObjects");
	private String m_applicationName = "";
	private String m_pthome = "";
	/**
	 * The first argument of each message is the step id it explains, with one entry per platform,
	 * so these ids must stay in line with the cases in executeStep.
	 */
	private static StartupTaskMessage [] m_diag 
		= new StartupTaskMessage[]
  	{ 
		  new StartupTaskMessage(0, Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL, "PT_HOME Environment Variable Failure (.NET)", "RECOMMENDATION: The environment variable PT_HOME is not set or is set to an invalid path.  Please correct it."),
		  new StartupTaskMessage(0, Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL, "PT_HOME Environment Variable Failure (Java)", "RECOMMENDATION: The environment variable PT_HOME is not set or is set to an invalid path.  Please correct it."),
		  new StartupTaskMessage(1, Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL, "Basic Path Failure (.NET)", "RECOMMENDATION: The directory that the environment variable PT_HOME refers to is not a valid installation, since key directories and files are missing.  This usually means that your PT_HOME environment variable or pthome.xml file points to an invalid or old location. Please correct it."),
		  new StartupTaskMessage(1, Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL, "Basic Path Failure (Java)", "RECOMMENDATION: The directory that the environment variable PT_HOME refers to is not a valid installation, since key directories and files are missing.  This usually means that your PT_HOME environment variable or pthome.xml file points to an invalid or old location. Please correct it."),
		  new StartupTaskMessage(2, Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL, "OpenKernel Initialization Failure (.NET)", "RECOMMENDATION: Review the exception listed below for more details.  Check that pthome.xml is in the correct place, check that the PT_HOME environment variable points to it, and check that your database settings by running ptconfig.  Check that the portalconfig.xml file is accessible by the web application server."),
		  new StartupTaskMessage(2, Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL, "OpenKernel Initialization Failure (Java)", "RECOMMENDATION: Review the detailed exception listed below for a specific analysis.  Check that pthome.xml is in the correct place, check that the PT_HOME environment variable points to it, and check that your database settings by running ptconfig. Check that the portalconfig.xml file is accessible by the web application server."),
		  new StartupTaskMessage(3, Platform.DOTNET, PT_STARTUP_RESULTCODES.FATAL, "PortalObjectsFactory Initialization Failure (.NET)", "RECOMMENDATION: Review the exception listed below for more details.  Since OpenKernel initialized correctly, this usually means that the portal database is not scripted or properly configured, or there is an installation problem related to .NET assemblies.  This may mean the search libraries are not on your path. Try running ptverify."),
		  new StartupTaskMessage(3, Platform.JAVA, PT_STARTUP_RESULTCODES.FATAL, "PortalObjectsFactory Initialization Failure (Java)", "RECOMMENDATION: Review the exception listed below for details.  Since OpenKernel initialized correctly, this usually means that the portal database is not scripted or properly configured, or there is an installation problem related to JAR files.  This may also mean the search libraries are not on your PATH or LD_LIBRARY_PATH. Try running ptverify.")
  	};

	// constructor
	public InitPortalObjects()
	{		
	}

	public String getTaskName()
	{
		return "InitPortalObjects";
	}

	public int getTaskID()
	{
		return PTStartupTasks.INITBASE.getOrdinal();
	}

	public int getNumSteps()
	{
		// Must match the cases handled in executeStep. A larger count would reach the default
		// FATAL result.
		return 4;
	}

	public ReturnValue init(String _strApplicationName)
	{
		// Stored as given, possibly null. The check against the expected name waits until
		// InitializeOpenKernel.
		m_applicationName = _strApplicationName;
		return new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " init successful", null);
	}

	public ReturnValue executeStep(int sequentialStepID)
	{
		// Returned for any step id outside 0 to 3, since no case replaces it.
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, "Incorrect step request on init", StackTracer.MakeXPException("(internal stacktrace)"));

		switch(sequentialStepID)
		{
			case 0:
				retVal = CheckPTHome();
				break;
			case 1:
				retVal = CheckPaths();
				break;
			case 2:
				retVal = InitializeOpenKernel();
				break;
			case 3:
				retVal = InitPortalObjectsStep();
				break;
		}
		return retVal;
	}

	/**
	* CheckPTHome()
	* Verifies that the PT_HOME environment variable is set and isn't an empty string,
	* then checks that it points to a real, physical directory.
	* If both checks pass, the value is stored in the local PT_HOME instance variable.
	*/
	public ReturnValue CheckPTHome()
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "Environment variables are properly set", null);
		try
		{
			String strPTHome = XPEnvironment.GetEnvironmentVariable("PT_HOME");
			// Null and empty are treated alike, and both end in the catch below as FATAL.
			if (null == strPTHome || strPTHome.length() < 1)
			{
				StackTracer.ThrowNewXPException("PT_HOME environment variable is not set or is empty");
			}
			// have a real PT_HOME value, does it point somewhere real?
			boolean isValid = false;
			try
			{
				XPDirectory fileDir = new XPDirectory(strPTHome);
				isValid = fileDir.Exists();
			}
			catch (XPException xe)
			{
				// A failure while probing the directory is rethrown with the path in its message,
				// so the catch below can report it.
				throw XPFileNotFoundException.GetInstance("PT_HOME environment variable points to invalid directory: " + strPTHome, xe);
			}
			if(!isValid)
			{
				StackTracer.ThrowNewXPException("PT_HOME environment variable points to invalid directory: " + strPTHome);
			}
			// all good if we get here
			m_pthome = strPTHome;
		}
		catch(java.lang.Throwable te)
		{
			String reason = "";
			// A message from any of the throws above already names the cause, so it is used as is.
			// Only a throwable without a message falls back to the generic recommendation.
			if(te.getMessage() != null)
			{
				// want to pass on specific info about what we found to be the problem
				reason = te.getMessage();
			}
			else
			{
				// get straight recommendation
				reason = RecommendationHelper.ConvertExceptionToRecommendation(XPException.GetInstance(te));
			}
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, reason, XPException.GetInstance(te));
		}
		return retVal;
	}

	/*	
	* CheckPaths()
	* Check that the paths point to physical directories, with necessary files in them.   
	*/
	public ReturnValue CheckPaths()
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "Basic (most primitive) paths are properly set", null);
		try
		{
			boolean isValid = false;
			// Built from m_pthome as set by CheckPTHome, so step 0 must have succeeded first. For
			// example, with /opt/pt and a '/' separator the checked file is /opt/pt/pthome.xml.
			String szPath = m_pthome + XPFile.GetPathSeparator() + "pthome.xml";
			try
			{
				XPFile filePthome = new XPFile(szPath);
				isValid = filePthome.Exists();
			}
			catch (XPException xe)
			{
				throw XPException.GetInstance("The file pthome.xml does not exist in the directory pointed to by the PT_HOME environment variable: " + szPath, xe);
			}
			if(!isValid)
			{
				throw new XPFileNotFoundException("The file pthome.xml does not exist in the directory pointed to by the PT_HOME environment variable: " + szPath);
			}
			// only get here if we have a good file
			// next - check that ConfigPathResolver.GetOpenConfigPath() exists
			String szOKPath = ConfigPathResolver.GetOpenConfigPath();
			// Reset so a true left over from the pthome.xml check cannot pass the directory check.
			isValid = false;
			try
			{
				XPDirectory fileDir = new XPDirectory(szOKPath);
				isValid = fileDir.Exists();
			}
			catch(XPException xe)
			{
				throw XPException.GetInstance("The OpenKernel settings directory, which is under the directory defined by the PT_HOME environment variable, does not exist: " + szOKPath, xe);
			}
			if(!isValid)
			{
				throw new XPFileNotFoundException("The OpenKernel settings directory, which is under the directory defined by the PT_HOME environment variable, does not exist: " + szOKPath);
			}
			// only get here if we have a good directory
			// next - check that portal/portalconfig.xml exists under the OpenKernel settings directory
			isValid = false;
			// For example, an OpenKernel directory of /opt/pt/settings gives
			// /opt/pt/settings/portal/portalconfig.xml with a '/' separator.
			String szPortalConfig = szOKPath + XPFile.GetPathSeparator() + "portal" + XPFile.GetPathSeparator() + "portalconfig.xml";
			try
			{
				XPFile fileSettings = new XPFile(szPortalConfig);
				isValid = fileSettings.Exists();
			}
			catch(XPException xe)
			{
				throw XPException.GetInstance("The portal configuration file, which is under the directory defined by the PT_HOME environment variable, does not exist: " + szPortalConfig, xe);
			}
			if(!isValid)
			{
				throw new XPFileNotFoundException("The portal configuration file, which is under the directory defined by the PT_HOME environment variable, does not exist: " + szPortalConfig);
			}
			// only get here if we have a good portalconfig.xml file
		}
		catch(java.lang.Throwable te)
		{
	   		/****************
		   	 NOTE - this is a fallthrough case - anything that gets here means we couldn't find something basic in the pathing (e.g. pthome pointers or portalconfig.xml).  We simply return a FATAL error with a RecommendationHelper translation.
			****************/
			String reason = RecommendationHelper.ConvertExceptionToRecommendation(XPException.GetInstance(te));
			// Every failure in this step, whether a missing file or a probe error, maps to the
			// same FATAL result, with the reason built by the recommendation converter.
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, reason, XPException.GetInstance(te));
		}
		return retVal;
	}

	/*
	* InitializeOpenKernel()
	* Check that the application name is correct, then:
	* Create the AppWarmUp.m_configContext instance through OKConfigFactory using the 
	* PT_HOME settings directory and the passed in application name, and initialize 
	* OpenLog with it.
	* Returns a FATAL result on failure.
	*/
	public ReturnValue InitializeOpenKernel()
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "OpenKernel initialized successfully", null);
		try
		{
			// The comparison is exact and case-sensitive, so a name that differs only in case
			// still fails the step.
			if(	m_applicationName == null || 
				( 0 != m_applicationName.compareTo(AppConstants.MAIN_APPLICATION_NAME.ToString()) ) )
			{
				String stackTrace;
				if(m_applicationName == null)
				{
					stackTrace = "Error!  Application name is NULL.  Please check web.xml or web.config and correct this immediately";
					StackTracer.ThrowNewXPException(stackTrace);
				}
				else
				{
					stackTrace = "Error!  Application name '" + m_applicationName + "' does not match the internal constant name '" + AppConstants.MAIN_APPLICATION_NAME + "'.  Please check web.xml or web.config and correct this immediately";
					StackTracer.ThrowNewXPException(stackTrace);
				}
			}

			// do our own local AppWarmUp.m_configContext init here...

			String strLansadexSettingsDir = ConfigPathResolver.GetProductPath(m_applicationName);
			strLansadexSettingsDir = GeneralHelpers.FormatPath(strLansadexSettingsDir, AppWarmUp.PATH_SEPARATOR, true);
			// PT_HOME is read again from the environment here, not taken from m_pthome.
			String strPTHome = XPEnvironment.GetEnvironmentVariable("PT_HOME");
			strPTHome = GeneralHelpers.FormatPath(strPTHome, AppWarmUp.PATH_SEPARATOR, true);
			// The formatted PT_HOME is expected to end in a separator, because "settings" is
			// appended directly. For example, /opt/pt/ gives /opt/pt/settings/.
			strLansadexSettingsDir = strPTHome + "settings" + AppWarmUp.PATH_SEPARATOR;

			// Stored in a static field that InitPortalObjectsStep reads. OpenLog is initialized
			// from it next, so logging setup depends on this context.
			AppWarmUp.m_configContext = OKConfigFactory.createInstance(strLansadexSettingsDir, m_applicationName);

			OpenLogService.initialize(AppWarmUp.m_configContext);
			log.Info("Logging initialized");
		}
		catch(java.lang.Throwable te)
		{
			/****************
			 NOTE - these are fallthrough cases.  Anything that gets here means we couldn't initialize properly.  A FATAL return with recommendation converter is sufficient.
			****************/
			String reason = RecommendationHelper.ConvertExceptionToRecommendation(XPException.GetInstance(te));
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, reason, XPException.GetInstance(te));
		}
		return retVal;
	}
	
	/*
	* InitPortalObjectsStep()
	* Force the initialization of the PortalObjectsFactory.
	* Returns a FATAL result on failure.
	*/
	public ReturnValue InitPortalObjectsStep()
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "PortalObjectsFactory initialized successfully.", null);
		try
		{
			// Depends on AppWarmUp.m_configContext created in step 2. Running this step first
			// passes whatever that field held before.
			PortalObjectsFactory.Init(AppWarmUp.m_configContext);
		}
		catch(java.lang.Throwable te)
		{
			/*
			 NOTE - these are fallthrough cases.  Anything that gets here means we couldn't initialize the PortalObjectsFactory properly.  A FATAL return with recommendation converter is sufficient.
			*/
			String reason = RecommendationHelper.ConvertExceptionToRecommendation(XPException.GetInstance(te));
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, reason, XPException.GetInstance(te));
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
