/*
 * Same authentication entry points as ISecurityConfig, but returning IXPSecuritySession;
 * XPSecurityFactory builds the implementation and SecurityConfigWrapper adapts it to
 * ISecurityConfig.
 */
package com.lansadex.security;

import com.bea.security.css.CSS;

public abstract interface IXPSecurityConfig 
{
    public abstract IXPSecuritySession authenticate(String userId, String password);
    
    public abstract IXPSecuritySession authenticate(String logintoken);
    
    public abstract IXPSecuritySession authenticateAsTrustedClient(String appId, String accessKey);
    
    public abstract IXPSecuritySession getAnonymousSession();
    
    public abstract IXPSecuritySession authenticate(int tokenType, Object token);
    
    public abstract CSS getCss();
    
    public abstract boolean isServiceAvailable(int serviceType);
}
