/*
 * Keeps one process-wide IRunnerApplication. getInstance throws until something is stored.
 * setInstance stores an application once and switches on production mode, which blocks
 * setTestInstance from then on.
 */
package com.lansadex.runner;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

/*
* This class acts like a singleton for the IRunnerApplication class.
* This object should be treated as a container for an instance of
* IRunnerApplication rather than using interfaces directly
*/
public class ApplicationService {
	private static volatile IRunnerApplication uniqueInstance = null;
	public static boolean isProduction = false;

	public static IRunnerApplication getInstance() {
			if(uniqueInstance == null ){
				throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "Attempted to get an IRunnerApplication before the object has been created.");
			}
			return uniqueInstance;
		
	}

	/**
	 * This uses double-checked locking. The unlocked test skips the lock once a value is set, and
	 * the locked test stops two racing callers from both storing. If either test fails it throws,
	 * so a second call fails even when it passes the same object.
	 */
	public static void setInstance(IRunnerApplication runnerApplication) throws Exception {
		if (uniqueInstance == null) {
			synchronized (ApplicationService.class) {
				if (uniqueInstance == null) {
					uniqueInstance = runnerApplication;
					isProduction = true;
				} else {
					throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE, 
							"Attempted to overwrite a preexisting IRunnerApplication instance");
				}
			}
		} else {
			throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE, 
					"Attempted to overwrite a preexisting IRunnerApplication instance");
		}
	}
	
	/**
	 * This works only before setInstance and may replace its own value repeatedly. Once it has
	 * stored a value, setInstance throws.
	 */
	public static void setTestInstance(IRunnerApplication newApp) {
		if(!isProduction) {
			uniqueInstance = newApp;
		} else {
			throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE, "Can't override instance...ApplicationService is in production mode");
		}
	}
}
