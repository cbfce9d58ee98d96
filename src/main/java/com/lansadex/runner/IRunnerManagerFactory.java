package com.lansadex.runner;

/**
 * Creates <code>IRunnerManager</code> instances. It is expected that all
 * implementations of this interface also have static method that
 * can be used create instances in order to avoid having to maintain
 * implementation-related information on consumers of this API.
 * It should be used as <pre>
 *  
 * public static IRunnerManagerFactory createFactory(){...}
 * public IRunnerManager createRunnerManager(...){...}
 * </pre>
 *
 */
public interface IRunnerManagerFactory {

	/**
	 * RunnerManagerFactory's version reuses the shared ApplicationService instance and initializes
	 * it as RUNNERADMINUI if needed.
	 */
	public IRunnerManager createRunnerManager();
	
}
