package com.lansadex.runner.resource;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

/**
 * Module factory whose one addition builds the mapping service for an application.
 */
public interface IResourceMapperFactory extends IRunnerModuleObjectFactory {

	/**
	 * Creates the resource mapping service used to find the runner resource for a request.
	 */
	IResourceMappingService createResourceMappingService(IRunnerApplication runnerApplication);

}
