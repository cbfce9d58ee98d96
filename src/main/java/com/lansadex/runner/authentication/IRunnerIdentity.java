package com.lansadex.runner.authentication;

import com.lansadex.security.ISecuritySession;

/**
 * interface representation of a runner identity.
 */
public interface IRunnerIdentity {
    
    /**
     * get the user name bound to this identity
     */
    public String getUsername();
    
    /**
     * get the user specific string token used to determine this users login privileges
     */
    public String getLoginToken();
    
    /**
     * determine if this identity represents anonymous access
     */
    public boolean isAnonymous();
    
    /**
     * get the ISecuritySession backing this identity
     */
    public ISecuritySession getSecuritySession();
}
