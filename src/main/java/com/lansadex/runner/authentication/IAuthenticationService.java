package com.lansadex.runner.authentication;

import com.lansadex.security.ISecurityConfig;

/**
 * service interface for authentication objects
 */
public interface IAuthenticationService {
	
	/**
	 * initialize this object with an {@link IIntegratedAuthenticationHandler}
	 */
	public void setIntegratedAuthenticationHandler(IIntegratedAuthenticationHandler authHandler);
	
	/**
	 * get the {@link IIntegratedAuthenticationHandler}
	 */
	public IIntegratedAuthenticationHandler getIntegratedAuthenticationHandler();
	

	/**
	 * create anonymous {@link IRunnerIdentity}
	 */
	public IRunnerIdentity createAnonymousRunnerIdentity(ISecurityConfig securityConfig);
	
	/**
	 * create an {@link IRunnerIdentity} from an existing login token
	 * @param securityConfig
	 * @param username
	 * @param loginToken
	 */
	public IRunnerIdentity createRunnerIdentityFromToken(ISecurityConfig securityConfig, String username, String loginToken);
	
	/**
	 * create an {@link IRunnerIdentity} from a password
	 * @param securityConfig
	 * @param username
	 * @param password
	 */
	public IRunnerIdentity createRunnerIdentityFromPassword(ISecurityConfig securityConfig, String username, String password);
}
