package com.lansadex.runner.authentication;

import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

/**
 * factory interface for creating / initializing objects in the authentication module
 */
public interface IAuthenticationFactory extends IRunnerModuleObjectFactory {
	/**
	 * create the authentication service
	 */
	public IAuthenticationService createAuthenticationService();
	
	/**
	 * create integrated authentication handler
	 */
	public IIntegratedAuthenticationHandler createIntegratedAuthenticationHandler();
}
