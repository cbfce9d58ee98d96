/*
 * Reads the three image-server URLs from the application's ConfigVarPack during startup, publishes
 * each into AppWarmUp.s_htInitSettings, and then initializes ImgSvrURLHelper and caches its
 * instance in the application. Callers drive it through init and then executeStep with numbers 0
 * to 2. Step 0 stores the application and its ConfigVarPack in fields that steps 1 and 2 reuse, so
 * the steps must run in order. Every step reports through a ReturnValue, and the static m_diag
 * table supplies the recommendation text that getMsg returns.
 */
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
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Initializes the <code>Imageserver</code>'s URLs and the imageserver URL helper.
 */
public class InitializeImageServerHelper implements IStartupTask
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), InitializeImageServerHelper.class.getName());

	/**
	 * Set by init and passed as the application name to ImgSvrURLHelper.Init in step three; step
	 * one looks the application up by the ApplicationName init setting, not by this field.
	 */
	private String m_applicationName = "";
	/**
	 * Filled by step one and read by steps two and three; if step one has not run, those steps
	 * dereference null and their catch blocks turn that into a FATAL result.
	 */
	private ConfigVarPack m_vpConfig = null;
	/**
	 * The three URL fields keep what each step read, so step three can pass the base and secure
	 * URLs to ImgSvrURLHelper.Init and log all three.
	 */
	private String m_strImageServerBaseURL = null;
	private String m_strSecureImageServerBaseURL = null;
	private String m_strImageServerConnectionURL = null;
	/**
	 * Set in step one; step three uses it to reach the caching manager.
	 */
	private IApplication m_application = null;

	public String getTaskName()
	{
		return "InitializeImageServerHelper";
	}

	public int getTaskID()
	{
		return PTStartupTasks.INITIMGSERVER.getOrdinal();
	}

	public int getNumSteps()
	{
		// Must agree with the cases handled in executeStep, which are 0, 1 and 2.
		return 3;
	}

	public ReturnValue init(String _strApplicationName)
	{
		// Only records the name; no configuration is read until executeStep(0).
		m_applicationName = _strApplicationName;
		return new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				getTaskName() + " init successful", null);
	}

	public ReturnValue executeStep(int sequentialStepID)
	{
		// Pre-built failure result for any step outside 0..2; for example, executeStep(3) or
		// executeStep(-1) falls to default and returns it unchanged.
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
				"Incorrect step request on init", StackTracer
						.MakeXPException("(internal stacktrace)"));

		switch (sequentialStepID)
		{
				case 0 :
					retVal = executeStepOne();
					break;
				case 1 :
					retVal = executeStepTwo();
					break;
				case 2 :
					retVal = executeStepThree();
					break;
				default :
					break;
		}

		return retVal;
	}

	private ReturnValue executeStepOne()
	{
            /*
             * Execute Step One == Get BaseURL
             */
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				"InitializeImageServerHelper successful.", null);

		log.Info("Initializing ImageServerHelper.");

		try
		{
			// Get the application object
			String strApplicationName = XPConvert
					.ToString(AppWarmUp.s_htInitSettings
							.GetElement("ApplicationName"));
			// The ApplicationName init setting, not m_applicationName, chooses the application
			// here.
			m_application = ApplicationManager.GetInstance().GetApplication(
					strApplicationName);

			// Get the necessary settings.
			m_vpConfig = (ConfigVarPack)m_application.GetVarPackManager()
					.GetVariablePackage("ConfigVarPack");
			// Published under ImageServerBaseURL so the value can be read from
			// AppWarmUp.s_htInitSettings without going through the config pack.
			m_strImageServerBaseURL = m_vpConfig.GetConfigValueAsString(
					"MainURLs", "ImageServerBaseURL", "value");

			// Store imageserver hosting URL in the init settings
			AppWarmUp.s_htInitSettings.PutElement("ImageServerBaseURL",
					m_strImageServerBaseURL);
		}
		catch (Throwable ex)
		{
			// Any failure in the block, including a ClassCastException from the ConfigVarPack
			// cast, becomes a FATAL result carrying the wrapped exception; nothing is logged here.
			String errorMessage = "Failed to get ImageServerBaseURL from ConfigVarPack: ";

			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
					errorMessage, XPException.GetInstance(ex));
		}

		return retVal;
	}

	private ReturnValue executeStepTwo()
	{
		/*
		 * Execute Step Two == Get SecureBaseURL
		 */

		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				"InitializeImageServerHelper successful.", null);

		try
		{
			// Relies on m_vpConfig from step one. The key read is ImageServerSecureBaseURL, but
			// the value is published under SecureImageServerBaseURL.
			m_strSecureImageServerBaseURL = m_vpConfig
					.GetConfigValueAsString("MainURLs",
							"ImageServerSecureBaseURL", "value");

			// Store secure imageserver hosting URL in the init settings
			AppWarmUp.s_htInitSettings.PutElement(
					"SecureImageServerBaseURL",
					m_strSecureImageServerBaseURL);

		}
		catch (Throwable ex)
		{
			String errorMessage = "Failed to get SecureImageServerBaseURL from ConfigVarPack: ";

			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
					errorMessage, XPException.GetInstance(ex));
		}

		return retVal;

	}

	private ReturnValue executeStepThree()
	{
		/*
		 * Execute Step Three == Get Connection (test) URL
		 */

		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				"InitializeImageServerHelper successful.", null);

		try
		{
			m_strImageServerConnectionURL = m_vpConfig
					.GetConfigValueAsString("MainURLs",
							"ImageServerConnectionURL", "value");

			// Store the imageserver connection URL in the init settings
			AppWarmUp.s_htInitSettings.PutElement(
					"ImageServerConnectionURL",
					m_strImageServerConnectionURL);

		}
		catch (Throwable ex)
		{
			String errorMessage = "Failed to get ImageServerConnectionURL from ConfigVarPack: ";

			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
					errorMessage, XPException.GetInstance(ex));
			// Returning here skips the helper setup below, so ImgSvrURLHelper.Init is not
			// attempted when reading the connection URL has failed.
			return retVal;
		}

		try
		{
			// Instantiate the IS URL Helper and save it in the application
			// cache.
			ImgSvrURLHelper.Init(m_strImageServerBaseURL,
					m_strSecureImageServerBaseURL, "lansadex",
					m_applicationName, true);
			// Caches whatever GetInstance returns right after Init, under the key
			// ImageServerHelper.
			m_application.GetCachingManager().SetEntry("ImageServerHelper",
					ImgSvrURLHelper.GetInstance());

			// These lines run only after Init and caching have both succeeded.
			log.Info("ImageServerBaseURL: " + m_strImageServerBaseURL);
			log.Info("SecureImageServerBaseURL: "
					+ m_strSecureImageServerBaseURL);
			log.Info("ImageServerConnectionURL: "
					+ m_strImageServerConnectionURL);
			log.Info("ImageServerHelper initialized.");
		}
		catch (Throwable ex)
		{
			// The message quotes only the base URL, even though Init also received the secure URL.
			String errorMessage = "Error initializing ImageServerHelper."
					+ "  Verify the imageserver you have specified is running: "
					+ m_strImageServerBaseURL;

			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
					errorMessage, XPException.GetInstance(ex));
		}

		return retVal;

	}

	public XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret)
	{
		// Hands the static m_diag table to RecommendationHelper together with the step and the
		// result code, so the text comes from that table.
		return RecommendationHelper.getList(stepid,
				platform,
				ret.getResultCode(),
				m_diag);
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
	 * The first argument of each entry matches an executeStep number 0, 1 or 2, and all three
	 * entries are FATAL for Platform.ALL; keep the table in line with the steps if they change.
	 */
	private static StartupTaskMessage[] m_diag = new StartupTaskMessage[] {
			new StartupTaskMessage(
					0,
					Platform.ALL,
					PT_STARTUP_RESULTCODES.FATAL,
					"ImageServerBaseURL problem",
					"RECOMMENDATION: Either you have incorrectly installed the portal, your XML files are corrupt, or the user running your web application server does not have access rights to the XML files.  Check that portalconfig.xml is accessible to the user running the web application server and that the file has valid imageserver URL entries."),
			new StartupTaskMessage(
					1,
					Platform.ALL,
					PT_STARTUP_RESULTCODES.FATAL,
					"Secure Imageserver Error",
					"RECOMMENDATION: Check the value you entered for the imageserver secure base URL (ImageServerSecureBaseURL) in portalconfig.xml.  It is invalid or badly formed."),
			new StartupTaskMessage(
					2,
					Platform.ALL,
					PT_STARTUP_RESULTCODES.FATAL,
					"ImageServer Connection URL or Startup Error",
					"RECOMMENDATION: The portal requires a valid HTTP connection between "
							+ "it and the imageserver that is independent of the external imageserver URL. "
							+ "This URL must be valid and accessible directly from the lansadex portal server machine.  "
							+ "Check the value of the ImageServerConnectionURL setting in portalconfig.xml and validate it using a browser running directly "
							+ "on the lansadex portal server machine.  The lansadex portal server machine may be unable to see the imageserver because it may be blocked by a firewall.") };
}
