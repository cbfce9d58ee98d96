package com.lansadex.runner.transformers;

import com.lansadex.runner.IRunnerApplication;

/**
 * Makes the application's transformer service; the application names its class in the factory
 * settings.
 */
public interface ITransformerFactory
{
	public ITransformerService CreateTransformerService(IRunnerApplication app);
}
