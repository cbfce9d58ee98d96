/*
 * Creates a CSPProcessor with the default component name for the given application.
 */
package com.lansadex.runner.csp;

import com.lansadex.runner.IRunnerApplication;

public class CSPProcessorFactory implements ICSPProcessorFactory{

	public	ICSPProcessor CreateCSPProcessor(IRunnerApplication application) {
		return new CSPProcessor(application);
	}
}
