/*
 * Session contract on the IXP side: validity, login tokens for a chosen token type with optional
 * compression, the current token type, discard, and getters for the IXP entity managers,
 * credential vault and session user. SecuritySessionWrapper wraps each entity result in its
 * non-IXP counterpart.
 */
package com.lansadex.security;

import com.lansadex.security.entity.IXPApplicationManager;
import com.lansadex.security.entity.IXPCapabilityManager;
import com.lansadex.security.entity.IXPCredentialVault;
import com.lansadex.security.entity.IXPGroupManager;
import com.lansadex.security.entity.IXPPrincipalManager;
import com.lansadex.security.entity.IXPRoleManager;
import com.lansadex.security.entity.IXPSessionUser;
import com.lansadex.security.entity.IXPUserManager;

public abstract interface IXPSecuritySession
{
    public abstract boolean isValid();

    public abstract String getLoginToken();

    public abstract String getLoginToken(int tokenType);

    public abstract String getLoginToken(int tokenType, boolean compress);

    public abstract int getTokenType();

    /**
     * SecuritySessionWrapper.discard forwards straight here with no handling of its own.
     */
    public abstract void discard();
    
    public abstract IXPUserManager getUserManager();
    
    public abstract IXPGroupManager getGroupManager();
    
    public abstract IXPPrincipalManager getPrincipalManager();
    
    public abstract IXPRoleManager getRoleManager();
    
    public abstract IXPCapabilityManager getCapabilityManager();
    
    public abstract IXPApplicationManager getApplicationManager();
    
    public abstract IXPCredentialVault getCredentialVault();
    
    public abstract IXPSessionUser getSessionUser();
}
