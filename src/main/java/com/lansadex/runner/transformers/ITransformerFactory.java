package com.lansadex.runner.transformers;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

/**
 * Makes the application's transformer service; the application names its class in the factory
 * settings.
 */
public interface ITransformerFactory extends IRunnerModuleObjectFactory
{
	public ITransformerService CreateTransformerService(IRunnerApplication app);
}
