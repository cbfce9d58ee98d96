package com.lansadex.uiinfrastructure.diagnostic;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPEnvironment;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.application.notification.IStartupNotification;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.messages.IMessage;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.diagnostic.reporter.EventLog;
import com.lansadex.uiinfrastructure.diagnostic.reporter.Reporter;
import com.lansadex.uiinfrastructure.diagnostic.testinterface.IProgressTracker;
import com.lansadex.uiinfrastructure.util.Platform;

/**
 * Class DiagnosticRunner drives the diagnostic tool.
 * 
 */
public class DiagnosticRunner implements IStartupNotification {
	/**
	 * Null until create() is called, so instance() returns null before that.
	 */
	private static DiagnosticRunner m_instance = null;

	private int m_numTests = 0;

	/**
	 * Built in runStart. Every task callback and runEnd dereference it, so runStart must come
	 * first.
	 */
	private ProgressManager m_progressMgr = null;

	private boolean m_bVerbose = false;

	/**
	 * Package-private constructor; use create() to build the singleton.
	 */
	DiagnosticRunner() {
	}

	/**
	 * Creates the Singleton instance for the DiagnosticRunner class.
	 */
	public static void create() {
		// Each call replaces the previous instance. The new one starts with verbose off and no
		// progress manager.
		m_instance = new DiagnosticRunner();
	}

	/**
	 * Initializes the main driver for the UI Infrastructure diagnostic tool.
	 */
	public boolean init() {
		boolean bRetVal = false;

		try {

			// Turn verbose mode on when the PT_VERIFY environment variable
			// contains TRUE.
			String str = XPEnvironment.GetEnvironmentVariable("PT_VERIFY");
			// Case-insensitive substring match: "true", "TrueValue" and "NOT_TRUE" all turn
			// verbose mode on.
			if (str != null && XPStringUtility.IndexOf(XPStringUtility.ToUpperCase(str), "TRUE") != -1) {
				m_bVerbose = true;
				XPSystem.Out.WriteLine("verbose output enabled.");
			}

			// Registers this runner to receive startup callbacks. init must run before
			// executeAllTestsWithoutPause so that AppWarmUp.Init reports here.
			AppWarmUp.setNotification(this);
			Reporter.log(true, "Diagnostic system initialization OK.");
			bRetVal = true;

		} catch (XPException e) {
			Reporter.log(true, "Cannot initialize diagnostic tool. Primary classpath or referencepath error. Exiting.");
			bRetVal = false;
		}

		return bRetVal;
	}

	public static DiagnosticRunner instance() {
		return m_instance;
	}

	/**
	 * Execute all tests until completion, but do not pause after the final
	 * iteration (to wait for <enter> key) NOTE: You will need to create and
	 * initialize the DiagnosticRunner object prior to calling.
	 */
	public boolean executeAllTestsWithoutPause() {
		AppWarmUp.Init("portal");

		Reporter.log(true, "Diagnostic Test execution complete.");

		// The result comes from the activity space manager's startup flag, not from the step
		// counts kept here.
		return ASManager.INSTANCE.m_bSystemStartupSuccesful;
	}

	/**
	 * Execute the tests, waiting for key-press (from user) at end.
	 */
	public boolean executeAllTests() {
		boolean bResult = executeAllTestsWithoutPause();

		XPSystem.Out.WriteLine("Press <enter> key to exit.");
		// Blocks until a line is read from standard input.
		XPSystem.In.ReadLine(); // pause

		return bResult;
	}

	/**
	 * 
	 * Called when Portal startup first begins.
	 * 
	 * Creates the progress tracking for the given number of tasks.
	 * 
	 * 
	 * @param numTasks
	 *            The total number of tasks.
	 */
	public boolean runStart(int numTasks) {
		// Trackers are indexed by taskLoop from 0 to numTasks - 1, and runEnd loops over this
		// count.
		m_numTests = numTasks;

		// Create test progress tracking objects
		m_progressMgr = new ProgressManager(m_numTests, m_bVerbose);

		Reporter.log(true, "Portal Startup begins: " + new Integer(numTasks).toString() + " total tasks.");

		return true;
	}

	/**
	 * Only the counted overload is supported. This one always throws.
	 */
	public boolean runStart() {
		// This method should never be invoked.
		throw new XPException("Never call runStart without parameters");
	}

	/**
	 * Called when Portal startup is complete.
	 * 
	 * Reports any error or fatal result with its recommendation and prints
	 * the completion message.
	 * 
	 * @param initRet
	 *            The return value for the overall Portal initialization.
	 */
	public void runEnd(ReturnValue initRet) {
		Reporter.log(true, "======= Diagnostic Run Complete =======");

		/**
		 * For Error or Fatal status, report the error/fatal message (the
		 * one-line summary) and the recommmendated solution
		 */
		if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.FATAL || initRet.getResultCode() == PT_STARTUP_RESULTCODES.ERROR) {
			if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.FATAL)
				Reporter.log(m_bVerbose, "FATAL: " + initRet.getMsg());

			if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.ERROR)
				Reporter.log(m_bVerbose, "ERROR: " + initRet.getMsg());

			/**
			 * If the programmer passed the exception that caused the
			 * error/fatal, then extract the stack-trace and print that too
			 * (verbose).
			 */
			if (m_bVerbose && initRet.getException() != null)
				Reporter.log(m_bVerbose, "    Exception: " + initRet.getException().GetStackTrace());

			Reporter.log(m_bVerbose, "Recommendation:");

			/**
			 * Look up the appropriate recommendation from the exception via
			 * RecommendationHelper.
			 */
			Reporter.log(m_bVerbose, RecommendationHelper.ConvertExceptionToRecommendation(initRet.getException()));
		}

		/**
		 * 
		 * Compute the overall percentage of completed steps across all tasks.
		 * This is only an approximate indicator of the likelihood of a
		 * successful startup; the steps are not weighted.
		 * 
		 */

		int num_completed = 0;

		int total_steps = 0;
		int num_steps_completed = 0;
		// Steps count only for tasks marked completed, but every task adds getNumSteps() + 1 to
		// the total. Example: two tasks of 3 steps each give a total of 8. If only the first
		// completed, with 4 steps, the result is 50%.
		for (int test = 0; test < m_numTests; ++test) {
			IProgressTracker tracker = m_progressMgr.getTracker(test);

			if (tracker.getCompleted()) {
				++num_completed;
				num_steps_completed += tracker.getCompletedSteps();
			}
			total_steps += (tracker.getNumSteps() + 1);

		}

		// The int cast truncates: 5 of 8 steps is 62.5, reported as 62.
		int pct = (int) ((num_steps_completed * 100.0) / total_steps);
		String completionPct = new Integer(pct).toString();

		String stepsCompletedStr = new Integer(num_steps_completed).toString();
		String totalStepsStr = new Integer(total_steps).toString();

		Reporter.log(true, "Startup completion percentage: " + completionPct + "% (" + stepsCompletedStr + " steps out of " + totalStepsStr
				+ " complete)");

		// The success line appears only when every counted step completed.
		if (num_steps_completed >= total_steps)
			Reporter.log(true, "===== Portal should now start successfully =====");
	}

	/**
	 * 
	 * Called when a task is started. Notifies the tracker of task start.
	 * 
	 * 
	 * @param taskLoop
	 *            The Portal task (0-indexed loop counter).
	 * @param taskName
	 *            The name of the task.
	 * @param taskID
	 *            The Portal startup flags of the task.
	 * @return true when task should continue
	 */
	public boolean taskBegin(int taskLoop, String taskName, int taskID) {
		// taskLoop must be below the task count given to runStart.
		IProgressTracker track = m_progressMgr.getTracker(taskLoop);

		track.setName(taskName);
		// This message numbers the task from taskLoop + 1, like the later callbacks. It also
		// reports the step count before taskInitComplete sets it.
		track.notifyevent("Task #" + new Integer(taskLoop + 1).toString() + " (" + taskName + ") BEGIN ("
				+ new Integer(track.getNumSteps()).toString() + " steps)", true);
		track.increment();

		return true;
	}

	/**
	 * 
	 * Report a task as having completed its initialization.
	 * 
	 * Reports the status of the task via its tracker, and error or fatal
	 * results via the Reporter object.
	 * 
	 * 
	 * @param taskLoop
	 *            The Portal task (0-indexed loop counter)
	 * @param taskName
	 *            The name of the task.
	 * @param taskID
	 *            The Portal startup flags of the task.
	 * @param totalNumSteps
	 *            The total number of steps in the task.
	 * @param initRet
	 *            The result of the task, that is, did it complete ok, did it
	 *            have error, fatal, warnings, etc?
	 * @param msgArray
	 *            The messages the task wished Portal to include in the
	 *            startup log.
	 * @return true when task should continue
	 */
	public boolean taskInitComplete(int taskLoop, String taskName, int taskID, int totalNumSteps, ReturnValue initRet, IMessage msgArray) {
		IProgressTracker track = m_progressMgr.getTracker(taskLoop);

		// The step count is known only once init completes, so it is set here.
		track.setNumSteps(totalNumSteps);

		// Slot 0 holds the task's init result.
		track.setRetval(0, initRet);

		boolean bRetval = true;
		String taskIDstr = new Integer(taskLoop + 1).toString();

		// FATAL and ERROR return false, WARN and OK return true, and any other code returns false.
		if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.FATAL) {
			track.notifyevent("    Task #" + taskIDstr + " (" + taskName + ") failed to initialize.", false);
			track.notifyevent("    " + initRet.getMsg(), false);
			if (initRet.getException() != null)
				track.notifyevent("    Exception: " + initRet.getException().GetStackTrace(), true);

			Reporter.report(m_bVerbose, taskLoop, 0, taskName, Platform.getCurPlatform(), initRet, msgArray);

			bRetval = false;

		} else if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.ERROR) {
			track.notifyevent("    Task #" + taskIDstr + " (" + taskName + ") failed to initialize. Error.", false);
			track.notifyevent("    " + initRet.getMsg(), false);
			if (initRet.getException() != null)
				track.notifyevent("    Exception: " + initRet.getException().GetStackTrace(), true);

			Reporter.report(m_bVerbose, taskLoop, 0, taskName, Platform.getCurPlatform(), initRet, msgArray);

			bRetval = false;

		} else if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.WARN) {
			track.notifyevent("    Task #" + taskIDstr + " (" + taskName + ") initialized with warning.", false);
			track.notifyevent("    " + initRet.getMsg(), false);

			bRetval = true;

		} else if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.OK) {
			track.notifyevent("    Task #" + taskIDstr + " (" + taskName + ") initialized.", true);

			bRetval = true;

		} else {
			// An unrecognized code is treated as a failure but is not passed to Reporter.
			track.notifyevent("    Task #" + taskIDstr + " (" + taskName + ") failed to initialize. Unrecognized return value.  Possible corruption.  Fatal", false);

			bRetval = false;
		}

		// Every outcome advances the tracker, including failures.
		track.increment();

		return bRetval;
	}

	/**
	 * Always returns true. The tracker advances at step end, not at step begin.
	 */
	public boolean taskStepBegin(int taskLoop, String taskName, int taskID, int stepLoop) {
		IProgressTracker track = m_progressMgr.getTracker(taskLoop);

		String taskIDstr = new Integer(taskLoop + 1).toString();

		return true;
	}

	public boolean taskStepEnd(int taskLoop, String taskName, int taskID, int stepLoop, ReturnValue initRet, IMessage msgArray) {
		IProgressTracker track = m_progressMgr.getTracker(taskLoop);

		String taskIDstr = new Integer(taskLoop + 1).toString();

		track.setRetval(stepLoop + 1, initRet);

		String taskStep = new Integer(stepLoop + 1).toString();

		boolean bRetval = true;

		// Unlike the init callback, a warning here is also passed to Reporter.
		if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.FATAL) {
			track.notifyevent("    FATAL: Task #" + taskIDstr + " (" + taskName + ") step " + taskStep + " failed to complete.", false);
			track.notifyevent("    " + initRet.getMsg(), false);
			if (initRet.getException() != null)
				track.notifyevent("    Exception: " + initRet.getException().GetStackTrace(), true);

			Reporter.report(m_bVerbose, taskLoop, stepLoop, taskName, Platform.getCurPlatform(), initRet, msgArray);

			bRetval = false;

		} else if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.ERROR) {
			track.notifyevent("    ERROR: Task #" + taskIDstr + " (" + taskName + ") step " + taskStep + " failed to complete.", false);
			track.notifyevent("    " + initRet.getMsg(), false);
			if (initRet.getException() != null)
				track.notifyevent("    Exception: " + initRet.getException().GetStackTrace(), true);

			Reporter.report(m_bVerbose, taskLoop, stepLoop, taskName, Platform.getCurPlatform(), initRet, msgArray);

			bRetval = false;

		} else if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.WARN) {
			track.notifyevent("    WARN: Task #" + taskIDstr + " (" + taskName + ") step " + taskStep + " completed with warning.", false);
			track.notifyevent("    " + initRet.getMsg(), false);

			Reporter.report(m_bVerbose, taskLoop, stepLoop, taskName, Platform.getCurPlatform(), initRet, msgArray);

			bRetval = true;

		} else if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.OK) {
			track.notifyevent("    OK: Task #" + taskIDstr + " (" + taskName + ") step " + taskStep + " completed.", true);

			bRetval = true;

		} else {
			track.notifyevent("    FATAL: Task failed to initialize. Unrecognized return value.  Possible corruption.", false);

			bRetval = false;
		}

		track.increment();

		return bRetval;
	}

	public boolean taskEnd(int taskLoop, String taskName, int taskID, ReturnValue initRet, IMessage msgArray) {
		IProgressTracker track = m_progressMgr.getTracker(taskLoop);

		String taskIDstr = new Integer(taskLoop + 1).toString();

		boolean bRetval = true;

		// Same mapping as at init: FATAL, ERROR and unknown codes return false, while WARN and OK
		// return true.
		if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.FATAL) {
			track.notifyevent("FATAL: Task #" + taskIDstr + " (" + taskName + ") failed to complete.  Fatal.", false);
			track.notifyevent("    " + initRet.getMsg(), false);
			if (initRet.getException() != null)
				track.notifyevent("    Exception: " + initRet.getException().GetStackTrace(), true);

			Reporter.report(m_bVerbose, taskLoop, 0, taskName, Platform.getCurPlatform(), initRet, msgArray);

			bRetval = false;

		} else if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.ERROR) {
			track.notifyevent("ERROR: Task #" + taskIDstr + " (" + taskName + ") failed to complete.  Error.", false);
			track.notifyevent("    " + initRet.getMsg(), false);
			if (initRet.getException() != null)
				track.notifyevent("    Exception: " + initRet.getException().GetStackTrace(), true);

			Reporter.report(m_bVerbose, taskLoop, 0, taskName, Platform.getCurPlatform(), initRet, msgArray);

			bRetval = false;

		} else if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.WARN) {
			track.notifyevent("WARN: Task #" + taskIDstr + " (" + taskName + ") completed with warning.", false);
			track.notifyevent("    " + initRet.getMsg(), false);

			Reporter.report(m_bVerbose, taskLoop, 0, taskName, Platform.getCurPlatform(), initRet, msgArray);

			bRetval = true;

		} else if (initRet.getResultCode() == PT_STARTUP_RESULTCODES.OK) {
			track.notifyevent("Task #" + taskIDstr + " (" + taskName + ") END (OK)", false);

			bRetval = true;

		} else {
			track.notifyevent("Task failed to complete. Unrecognized return value.  Possible corruption.  Fatal", false);

			bRetval = false;
		}

		// The tracker advances for every outcome, so failed tasks still count their end event.
		track.increment();

		return bRetval;
	}

	/**
	 * Returns a string array to hold the final report for each test.
	 */
	public String[] getReport() {
		// The report lives in Reporter. This runner keeps no copy of its own.
		return Reporter.getReport();
	}

	public EventLog[] getReportEventLogs() {
		return Reporter.getEventLogReport();
	}

	public void setReportEventLogs(EventLog[] eventVector, XPArrayList reportLog) {
		Reporter.setEventLogReport(eventVector, reportLog);
	}
}
