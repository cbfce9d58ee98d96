/*
 * Runs as a single-step startup task that loads the version information. Its one step builds a
 * VersionHelper from the "PathPortalConfig" entry of AppWarmUp.s_htInitSettings, loads the version
 * XML and logs the resulting version message. The step reports OK, or FATAL carrying the wrapped
 * exception if anything is thrown. getMsg picks entries from a shared diagnostic table by step,
 * platform and the result code of that ReturnValue.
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
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.statichelpers.VersionHelper;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.IApplication;

public class LoadVersionHelper implements IStartupTask {
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("UI_Infrastructure"),
			"com.lansadex.uiinfrastructure.application.startup.LoadVersionHelper");

	private String m_applicationName = "";

	private ConfigVarPack m_vpConfig = null;
	private String m_strImageServerBaseURL = null;
	private String m_strSecureImageServerBaseURL = null;
	private String m_strImageServerConnectionURL = null;
	private IApplication m_application = null;

	/**
	 * Static, so every instance shares this table. Its single entry applies to step 0 on all
	 * platforms and only to a FATAL result.
	 */
	private static StartupTaskMessage[] m_diag = new StartupTaskMessage[] { 
		new StartupTaskMessage(0, 
				Platform.ALL,
				PT_STARTUP_RESULTCODES.FATAL, "LoadVersionHelper problem",
				"RECOMMENDATION: Check that version.xml is located in the correct directory (I.E. lansadex\\settings\\portal) and is not corrupt.")
	};

	public String getTaskName() {
		return "LoadVersionHelper";
	}

	public int getTaskID() {
		// The ID comes from this task's own constant in PTStartupTasks. LOADVERSION is the ninth
		// constant declared there, so this returns 9.
		return PTStartupTasks.LOADVERSION.getOrdinal();
	}

	public int getNumSteps() {
		return 1;
	}

	public ReturnValue init(String _strApplicationName) {
		m_applicationName = _strApplicationName;

		return new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				"LoadVersionHelper init successful", null);
	}

	/**
	 * sequentialStepID is not read, since there is only one step. The result starts as OK and is
	 * replaced only in the catch block.
	 */
	public ReturnValue executeStep(int sequentialStepID) {
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				"Version information loaded.", null);

		try {
			log.Info("Loading Version: version.xml.");

			// The path is read from the shared init settings at call time, so that entry must
			// already be there when this step runs.
			VersionHelper versionHelper = new VersionHelper(XPConvert
					.ToString(AppWarmUp.s_htInitSettings
							.GetElement("PathPortalConfig")));
			versionHelper.LoadVersionXML();
			log.Info(VersionHelper.GetVersionMessage());
		} catch (Throwable ex) {
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
					"Error loading Version information: ",
					XPException.GetInstance(ex));
		}

		return retVal;
	}

	public XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret) {
		// The result code of ret drives the selection. With this table, only a FATAL result for
		// step 0 can match the recommendation entry.
		return RecommendationHelper.getList(stepid, platform, 
				ret.getResultCode(), m_diag);
	}

	public StartupTaskMessage[] getMsgArray() {
		return m_diag;
	}

	public int getNumMsgs() {
		return m_diag.length;
	}
}
