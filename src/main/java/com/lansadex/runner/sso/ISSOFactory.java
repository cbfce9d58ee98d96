package com.lansadex.runner.sso;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.factory.IRunnerModuleObjectFactory;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorManager;

/**
 * Builds the collaborators of the SSO login manager. The user session manager is built from
 * ISSOConfig, while the tracking service, authenticator manager and error manager are built from
 * the application. Each call is documented to construct a new instance, so callers that need one
 * shared object must keep the first result.
 */
public interface ISSOFactory extends IRunnerModuleObjectFactory
{	
	/**
	 * Construct a new Proxy User Session Manager for use by the SSO Login Manager.
	 * @return the newly construcited Proxy User Session Manager
	 */
	public IProxyUserSessionManager createProxyUserSessionManager(ISSOConfig ssoConfigParameter);

	/**
	 * Construct a new Login Tracking Service for use by the SSO Login Manager.
	 * @return the newly constructed Login Tracking Service
	 */
	public ILoginTrackingService createLoginTrackingService(IRunnerApplication application);
	
	/**
	 * Construct a new Authenticator Manager for use by the SSO Login Manager
	 * @return the newly constructed Authenticator Manager
	 */
	public IProxyAuthenticatorManager createProxyAuthenticatorManager(IRunnerApplication application);
	
	/**
	 * Construct a new Error Manager for use by the SSO Login Manager
	 * @return the newly constructed Error Manager
	 */
	public IErrorManager createErrorManager(IRunnerApplication application);
	
	/**
	 * Construct a new Login Lifecycle for use by the SSO Login Manager
	 * @return the newly constructed Login Lifecycle
	 */
	public ILoginLifecycle createLoginLifecycle();
}
