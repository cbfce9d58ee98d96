/*
 * Creates the authorization service for an application, passing the application to its
 * constructor; each call returns a new AuthorizationService instance.
 */
package com.lansadex.runner.authorization;

import com.lansadex.runner.IRunnerApplication;

/**
 * The Class AuthorizationFactory.
 */
public class AuthorizationFactory implements IAuthorizationFactory {

	/* (non-Javadoc)
	 * @see com.lansadex.runner.authorization.IAuthorizationFactory#createAuthorizationService(com.lansadex.runner.IRunnerApplication)
	 */
	public IAuthorizationService createAuthorizationService(IRunnerApplication application) {
		return new AuthorizationService (application);
	}
}
