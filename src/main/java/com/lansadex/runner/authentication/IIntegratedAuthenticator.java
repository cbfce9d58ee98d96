package com.lansadex.runner.authentication;

import com.lansadex.security.ISecurityConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * interface definition for container elevated authentication
 */
public interface IIntegratedAuthenticator {

    /**
     * initialize this authenticator with an {@link IAuthenticationService} and an {@link ISecurityConfig}
     * 
     * @param authService
     * @param securityConfig
     */
    public void init(IAuthenticationService authService, ISecurityConfig securityConfig);

    /**
     * check to see if this integrated authenticator has already successfully completed its handshake.. this determines
     * whether a challenge is required or not.
     * 
     * @param request
     */
    public boolean hasCompleted(HttpServletRequest request);

    /**
     * perform an authentication operation. the result is represented in the
     * Runner Identity -- which effectively represents a cohesive session login
     * 
     * @param request
     * @param response
     */
    public IRunnerIdentity authenticate(HttpServletRequest request, HttpServletResponse response);

    /**
     * get this authenticator type
     */
    public IntegratedAuthenticatorType getType();
}
