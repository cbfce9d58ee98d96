/*
 * Declares a module object factory whose one method builds the authorization service for a given
 * runner application.
 */
package com.lansadex.runner.authorization;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

/**
 * Factory for obtaining the IAuthorization service.
 * 
 */
public interface IAuthorizationFactory extends IRunnerModuleObjectFactory
{
	IAuthorizationService createAuthorizationService(IRunnerApplication runnerApp);
}
