/*
 * Builds the SSO collaborators: the user session manager from an ISSOConfig, and the login
 * tracking service, the authenticator manager and the error manager from the runner application.
 * Each of these four calls constructs a new object. The login lifecycle comes from
 * LoginLifecycle.getNewInstance instead.
 */
package com.lansadex.runner.sso;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorManager;
import com.lansadex.runner.sso.authentication.ProxyAuthenticatorManager;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.user.ProxyUserSessionManager;

public class SSOFactory implements ISSOFactory {

	public IProxyUserSessionManager createProxyUserSessionManager(ISSOConfig ssoConfig) {
		return new ProxyUserSessionManager(ssoConfig);
	}

	public ILoginTrackingService createLoginTrackingService(IRunnerApplication application) {
		return new LoginTrackingService(application);
	}

	public IProxyAuthenticatorManager createProxyAuthenticatorManager(
			IRunnerApplication application) {
		IProxyAuthenticatorManager proxyAuthenticatorManager = new ProxyAuthenticatorManager(application);
		return proxyAuthenticatorManager;
	}

	public IErrorManager createErrorManager(IRunnerApplication application) {
		return new ErrorManager(application);
	}

	/** 
	 * @see com.lansadex.runner.sso.ISSOFactory#createLoginLifecycle()
	 */
	public ILoginLifecycle createLoginLifecycle() {
		// Takes no config or application, so LoginLifecycle must obtain whatever it needs by its
		// own means.
		return LoginLifecycle.getNewInstance();
	}

}
