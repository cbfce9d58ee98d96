/*
 * Contract for a session: it hands out managers for users, groups, roles, principals, capabilities
 * and applications, a credential vault and the session's own user, and it reports validity,
 * produces login tokens and can be discarded. SecuritySessionWrapper implements it by delegating
 * to an IXPSecuritySession.
 */
package com.lansadex.security;

import com.lansadex.security.entity.IApplicationManager;
import com.lansadex.security.entity.ICapabilityManager;
import com.lansadex.security.entity.ICredentialVault;
import com.lansadex.security.entity.IGroupManager;
import com.lansadex.security.entity.IPrincipalManager;
import com.lansadex.security.entity.IRoleManager;
import com.lansadex.security.entity.ISessionUser;
import com.lansadex.security.entity.IUserManager;

public abstract interface ISecuritySession
{
    public abstract IUserManager getUserManager();
    
    public abstract IGroupManager getGroupManager();
    
    public abstract IRoleManager getRoleManager();
  
    public abstract IPrincipalManager getPrincipalManager();
    
    public abstract ICredentialVault getCredentialVault();
    
    public abstract ICapabilityManager getCapabilityManager();
    
    public abstract IApplicationManager getApplicationManager();
    
    public abstract ISessionUser getSessionUser();
    
    public abstract void discard();
    
    public abstract boolean isValid();
    
    public abstract String getLoginToken();
    
    public abstract String getLoginToken(int paramInt);
    
    /**
     * paramInt and paramBoolean line up with the tokenType and compress parameters of the matching
     * IXPSecuritySession method.
     */
    public abstract String getLoginToken(int paramInt, boolean paramBoolean);
    
    public abstract int getTokenType();
}
