/*
 * Factory contract through which a runner module creates the CSP processor for a given
 * application.
 */
package com.lansadex.runner.csp;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

public interface ICSPProcessorFactory extends IRunnerModuleObjectFactory
{
	public ICSPProcessor CreateCSPProcessor(IRunnerApplication application);
}
