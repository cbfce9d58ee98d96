package com.lansadex.runner.authentication;

import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * interface for handling integrated (container elevated) secure resources
 */
public interface IIntegratedAuthenticationHandler {

    /**
     * process an integrated authentication handshake - to carry out a challenge-response pattern with the client
     * 
     * @param request
     * @param response
     * @param resource -- required to know more about the nature of the authentication challenge.
     * @param experienceDef
     * @param state
     */
    public AuthReturnCode performIntegratedAuthentication(HttpServletRequest request, HttpServletResponse response,
                                                          IRunnerResource resource,
                                                          IExperienceDefinition experienceDef,
                                                          IRequestLoginStateMachine state);

    /**
     * get an {@link IRunnerIdentity} from the request context
     * 
     * @param request
     */
    public IRunnerIdentity getIdentity(HttpServletRequest request);

    /**
     * get the integrated auth level from the request context
     * 
     * @param request
     */
    public int getAuthenticationLevel(HttpServletRequest request);

    /**
     * invokes authentication with the given integrated and proxy authenticators
     * 
     * @param request
     * @param response
     * @param integratedAuthenticator
     * @param proxyAuthenticator
     * @param currentState
     */
    public AuthReturnCode invokeAuthentication(HttpServletRequest request, HttpServletResponse response,
                                               IIntegratedAuthenticator integratedAuthenticator,
                                               IProxyAuthenticator proxyAuthenticator,
                                               IRequestLoginStateMachine currentState);
}
