package com.lansadex.runner.persistence.migration;

import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

/**
 * Instance of this interface represents factory to 
 * create an instance of migration services as per 
 * the actual use.
 */
public interface IMigrationFactory extends IRunnerModuleObjectFactory{
	
	/**
	 * Method to get instance(An implementation)
	 * of the migration services
	 */
	public IMigrationServicesFactory createMigrationServicesFactory();
}
