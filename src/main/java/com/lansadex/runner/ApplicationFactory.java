package com.lansadex.runner;

import com.lansadex.runner.impl.core.PTApplication;

/**
 * Factory used to create an generic interface <code>IRunnerApplication</code>
 * 
 * @see com.lansadex.runner.IRunnerApplication
 *
 */
public class ApplicationFactory{
	/**
	 * Each call builds a new PTApplication, which is not registered with ApplicationService.
	 */
	@Deprecated
	public static IRunnerApplication createRunnerApplication(){
		IRunnerApplication geApp = new PTApplication();
		return geApp;
	}
}
