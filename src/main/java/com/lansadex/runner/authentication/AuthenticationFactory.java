/*
 * Supplies the default authentication service and integrated authentication handler, creating a
 * new instance on every call instead of sharing one.
 */
package com.lansadex.runner.authentication;

import com.lansadex.runner.authentication.integrated.IntegratedAuthenticationHandler;

public class AuthenticationFactory implements IAuthenticationFactory {

    public IAuthenticationService createAuthenticationService() {
        return new AuthenticationService();
    }

    public IIntegratedAuthenticationHandler createIntegratedAuthenticationHandler() {
        return new IntegratedAuthenticationHandler();
    }

}
