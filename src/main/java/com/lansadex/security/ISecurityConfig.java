/*
 * Entry-point contract that turns a user id and password, a login token, a typed token or a
 * trusted client's key into an ISecuritySession, or yields an anonymous one; it also exposes the
 * CSS object and says whether a numbered service is available.
 */
package com.lansadex.security;

import com.bea.security.css.CSS;

public abstract interface ISecurityConfig 
{
    public abstract ISecuritySession authenticate(String userId, String password);
    
    public abstract ISecuritySession authenticate(String logintoken);
    
    public abstract ISecuritySession authenticate(int tokenType, Object token);
    
    public abstract ISecuritySession getAnonymousSession();
    
    public abstract ISecuritySession authenticateAsTrustedClient(String appId, String accessKey);
    
    public abstract CSS getCss();
    
    public abstract boolean isServiceAvailable(int serviceType);
}
