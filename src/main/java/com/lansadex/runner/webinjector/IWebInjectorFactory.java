package com.lansadex.runner.webinjector;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

/**
 * Module object factory that also builds the evaluation service for an application.
 */
public interface IWebInjectorFactory extends IRunnerModuleObjectFactory {
	/**
	 * Returns the injector evaluation service.
	 *
	 * @param application application
	 * @return the injector evaluation service instance.
	 */
	public IInjectorEvalService createWebInjectorService(IRunnerApplication application);
}
