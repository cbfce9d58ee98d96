/*
 * Module object factory that builds a retriever from a runner application instance.
 */
package com.lansadex.runner.retriever;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

public interface IRetrieverFactory extends IRunnerModuleObjectFactory {
	public IRetriever CreateRetriever(IRunnerApplication runnerApp);
}
