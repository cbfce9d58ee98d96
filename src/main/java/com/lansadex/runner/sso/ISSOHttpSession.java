package com.lansadex.runner.sso;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * Data used internally for storing SSO-Related state in Http Session of User.  
 *
 */
public interface ISSOHttpSession {
     
    /**
     * Resets all state for this SSO HttpSession.
     */
    public void resetEntireSSOState();
    
    /**
     * Resets only state of the HttpSession related to the originally requested
     * resource.
     */
    public void resetOriginalRequestedResourceInfo();
    
    /**
     * An object used for synchronizing state for an IProxyUserSession object.
     * Recall that a single HttpSession is shared among many requests (eg., from
     * a single user in different tabs in the same browser), so we have to
     * synchronize the uses of the IProxyUserSession object which are based on the HttpSession attributes
     * @return The lock.
     */
    public ReentrantLock getSSOSessionLock();
        
    /**
     * Locks the ProxyHttpSession
     */
    public void lock();
    
    /**
     * Unlocks the ProxyHttpsession.  
     */
    public void unlock();

    /**
     * Returns the IRunnerResource object describing the resource to which the user
     * originally requested to access.  The resource object may be null, so it is
     * the responsibility of the caller to check that this object's data is valid.
     * @return -- An IRunnerResource Object describing the resource to which the user
     * originally requested access.
     */
    public IRunnerResource getOriginalRequestedResource();

    /**
     * Sets the IRunnerResource Object describing the resource to which the user
     * originally requested to access.
     * @param resourceParameter -- An IRunnerResource Object describing the resource to which the user
     * originally requested to access.
     */
    public void setOriginalRequestedResource(IRunnerResource resourceParameter);

    /**
     * Returns the IOKUrl object describing the URL
     * to which the user originally requested to access
     * @return -- The IOKUrl Object describing the URL
     * to which the user originally requested to access
     */
    public IOKUrl getOriginalRequestedURL();

    /**
     * Sets the IOKUrl object describing the URL
     * to which the user originally requested to access
     * @param urlParameter -- The IOKUrl Object describing the URL
     * to which the user originally requested to access
     */
    public void setOriginalRequestedURL(IOKUrl urlParameter);
    
    /**
     * Returns the IOKUrl object describing the URL
     * to which the user originally requested to access
     * @return -- The IOKUrl Object describing the URL
     * to which the user originally requested to access
     */
    public IOKUrl getOriginalRequestedURLFromLoginRedirect();

    /**
     * Sets the IOKUrl object describing the URL
     * to which the user originally requested to access
     * @param urlParameter -- The IOKUrl Object describing the URL
     * to which the user originally requested to access
     */
    public void setOriginalRequestedURLFromLoginRedirect(IOKUrl urlParameter);

    /**
     * Setter for the {@link IProxyUserSession User Session} that was generated and set on one of the SSO modules
     * @param userSession -- the user session.            
     */
    public void setUserSession(IProxyUserSession userSession);

    /**
     * Getter for the {@link IProxyUserSession User Session} that was generated and set on one of the SSO modules
     * @return the user session 
     */
    public IProxyUserSession getUserSession();

    /**
     * Setter for the {@link IProxyUserSession User Session} that was initially created to attempt an interactive login. 
     * @param interactiveUserSession -- the user session created as a result of the interactive login attempt. 
     * @param ssoParameter -- the request response parameter
     */
    public void setUserSessionWhileAttemptingInteractive(IProxyUserSession interactiveUserSession, ISSORequestResponseParameter ssoParameter);

    /**
     * Getter for the {@link IProxyUserSession User Session} that was initially created to attempt an interactive login.
     * @return the user session
     */
    public IProxyUserSession getUserSessionWhileAttemptingInteractive();

    /**
     * Getter that returns that last requested Authentication Level.
     * @return the last requested authentication level
     */
    public int getRequestedAuthenticationLevel();

    /**
     * Setter that receives the last requested Authentication Level.
     * @param authenticationLevel -- the last requested authentication level
     */
    public void setRequestedAuthenticationLevel(int authenticationLevel);
    
    /**
     * Getter for the {@link LoginState Login State}
     * @return {@link LoginState Login State}.
     */
    public LoginState getLoginState();
    /**
     * Setter for the {@link LoginState Login State}
     * @param loginState -- the login state.
     */
    public void setLoginState(LoginState loginState);

    /**
     * Utilty method that logs the specified message.
     * @param exceptionMessage -- the message
     */
    public void safeLogStateChange(String exceptionMessage);
    
    /**
     * Helper to write log messages about the user to a log
     * @param userSession -- the user session.
     * @param message - the message
     */
    public void logUserSessionDebugMessage(IProxyUserSession userSession, String message);
    
    /**
     * Returns a "HttpSession.getId()" log message
     * @return " HttpSession.getId()" : http session ID"
     */
    public String getHttpSessionIDLogMessage();
}
