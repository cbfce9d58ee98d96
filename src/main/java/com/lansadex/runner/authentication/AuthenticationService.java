/*
 * Builds runner identities for anonymous, login-token and password logins. Each one passes the
 * security config, a login-method type, a user name and a secret to RunnerIdentity. It also
 * derives authenticator IDs from class names and holds the integrated authentication handler that
 * a caller sets.
 */
package com.lansadex.runner.authentication;

import com.lansadex.security.ISecurityConfig;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationService implements IAuthenticationService {

    public static final String INTERACTIVE_LOGIN_AUTHENTICATOR_KEY = "com.lansadex.runner.sso.AuthenticationLevelManager.INTERACTIVE_LOGIN_AUTHENTICATOR_KEY";

    protected IIntegratedAuthenticationHandler integratedAuthenticationHandler = null;
    
    protected HashMap<String, Integer> authenticatorToLevelMap = new HashMap<String, Integer>();

    // Map of the integrated authenticators.
    protected Map<String, IIntegratedAuthenticator> integratedAuthenticatorMap = new HashMap<String, IIntegratedAuthenticator>();
    
    public void setIntegratedAuthenticationHandler(IIntegratedAuthenticationHandler integratedAuthenticationHandlerParam){
        integratedAuthenticationHandler = integratedAuthenticationHandlerParam;        
    }
    
    public IIntegratedAuthenticationHandler getIntegratedAuthenticationHandler(){
        return integratedAuthenticationHandler;
    }

    /**
     * The ID is the authenticator's fully qualified class name, so every instance of one class
     * shares the same ID; a null authenticator yields null.
     */
    public String getAuthenticatorID(IIntegratedAuthenticator integratedAuthenticator) {
        if (integratedAuthenticator == null) {
            return null;
        } 
        return integratedAuthenticator.getClass().getName();
    }

    public IRunnerIdentity createAnonymousRunnerIdentity(ISecurityConfig securityConfig){
        // Anonymous identities use the fixed user name "anonymous" and a null secret, while the
        // token and password variants pass the caller's values straight through.
        return new RunnerIdentity(securityConfig, RunnerIdentity.LOGIN_METHOD_TYPE.ANONYMOUS, "anonymous", null);
    }
    
    public IRunnerIdentity createRunnerIdentityFromToken(ISecurityConfig securityConfig, String username, String loginToken){
        RunnerIdentity ident = new RunnerIdentity(securityConfig, RunnerIdentity.LOGIN_METHOD_TYPE.LOGINTOKEN, username, loginToken);
        return ident;
    }

    public IRunnerIdentity createRunnerIdentityFromPassword(ISecurityConfig securityConfig, String username, String password){
        RunnerIdentity ident = new RunnerIdentity(securityConfig, RunnerIdentity.LOGIN_METHOD_TYPE.PASSWORD, username, password);
        return ident;
    }

}
