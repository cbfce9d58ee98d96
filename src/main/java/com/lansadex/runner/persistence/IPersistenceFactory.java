/*
 * A module object factory for the persistence service: one call creates the service for a runner
 * application, and a second initializes a created service.
 */
package com.lansadex.runner.persistence;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

public interface IPersistenceFactory extends IRunnerModuleObjectFactory
{
	public IPersistenceService createPersistenceService(IRunnerApplication appService);
	public void initPersistenceService(IPersistenceService persistenceService);
}
