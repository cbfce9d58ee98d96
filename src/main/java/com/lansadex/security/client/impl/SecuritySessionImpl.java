/*
 * Implements the public security session by pairing a shared SecurityConfigImpl with a
 * SecuritySession, which each constructor creates and starts before returning. Manager, vault and
 * session-user objects are built lazily on first request and then reused for the life of this
 * instance. The role, capability, application and credential vault getters first require the store
 * service, then a non-anonymous session, and only then consult the cache. The session user needs
 * only a non-anonymous session. Login token getters check token-type service availability before
 * the anonymous check.
 */
package com.lansadex.security.client.impl;

import com.bea.security.css.CSS;
import com.bea.security.service.css.CssSecurityProviderWrapper;
import com.lansadex.security.AccessDeniedException;
import com.lansadex.security.IXPSecuritySession;
import com.lansadex.security.SecurityConstants;
import com.lansadex.security.ServiceUnavailableException;
import com.lansadex.security.client.impl.entity.ApplicationManagerImpl;
import com.lansadex.security.client.impl.entity.CapabilityManagerImpl;
import com.lansadex.security.client.impl.entity.CredentialVaultImpl;
import com.lansadex.security.client.impl.entity.GroupManagerImpl;
import com.lansadex.security.client.impl.entity.PrincipalManagerImpl;
import com.lansadex.security.client.impl.entity.RoleManagerImpl;
import com.lansadex.security.client.impl.entity.SessionUserImpl;
import com.lansadex.security.client.impl.entity.UserManagerImpl;
import com.lansadex.security.client.impl.session.SecuritySession;
import com.lansadex.security.entity.IXPApplicationManager;
import com.lansadex.security.entity.IXPCapabilityManager;
import com.lansadex.security.entity.IXPCredentialVault;
import com.lansadex.security.entity.IXPGroupManager;
import com.lansadex.security.entity.IXPPrincipalManager;
import com.lansadex.security.entity.IXPRoleManager;
import com.lansadex.security.entity.IXPSessionUser;
import com.lansadex.security.entity.IXPUserManager;

import javax.jdo.PersistenceManager;

/**
 * Concrete implementation of the IXPSecuritySession interface.This object does not contain the session itself - it encapsulates a
 * Security Session which does.
 * 
 */
public class SecuritySessionImpl implements IXPSecuritySession {

    /**
     * Lazily built caches, filled by the matching getter on first call. Each manager receives this
     * object as its session.
     */
    protected UserManagerImpl userMgr = null;
    protected GroupManagerImpl grpMgr = null;
    protected PrincipalManagerImpl principalMgr = null;
    protected RoleManagerImpl roleMgr = null;
    protected CapabilityManagerImpl capabilityMgr = null;
    protected ApplicationManagerImpl applicationMgr = null;

    protected SecurityConfigImpl securityConfig = null;
    /**
     * The wrapped session. It holds the login state that isValid, the token getters,
     * getSessionUser and discard all delegate to.
     */
    protected SecuritySession securitySession = null;

    // the cred vault object is cached across calls
    protected CredentialVaultImpl credVault = null;
    protected SessionUserImpl sessionUser = null; // note that it will be null if anonymous session 

    public SecuritySessionImpl(SecurityConfigImpl securityConfig) {
        this.securityConfig = securityConfig;
        // The SecuritySession receives this object, so the reference escapes before the remaining
        // fields below are assigned.
        this.securitySession = new SecuritySession(this);
        // Starting here means a start-up failure surfaces from the constructor, and no
        // half-started instance is returned.
        this.securitySession.startSession();
        // reset managers
        this.userMgr = null;
        this.grpMgr = null;
        this.principalMgr = null;
        this.roleMgr = null;
        this.applicationMgr = null;
        this.capabilityMgr = null;

    }

    /**
     * The credentials go straight to SecuritySession; this class keeps no copy.
     */
    public SecuritySessionImpl(SecurityConfigImpl securityConfig, String username, String password) {
        this.securityConfig = securityConfig;
        this.securitySession = new SecuritySession(this, username, password);
        this.securitySession.startSession();
        // reset managers
        this.userMgr = null;
        this.grpMgr = null;
        this.principalMgr = null;
        this.roleMgr = null;
        this.applicationMgr = null;
        this.capabilityMgr = null;

    }

    /**
     * tokenType is stored by the session and later read back through getTokenType.
     */
    public SecuritySessionImpl(SecurityConfigImpl securityConfig, String loginToken, int tokenType) {
        this.securityConfig = securityConfig;
        this.securitySession = new SecuritySession(this, loginToken, tokenType);
        this.securitySession.startSession();
        // reset managers
        this.userMgr = null;
        this.grpMgr = null;
        this.principalMgr = null;
        this.roleMgr = null;
        this.applicationMgr = null;
        this.capabilityMgr = null;

    }

    public CSS getCss() {
        return this.securityConfig.getCss();
    }

    public PersistenceManager getPersistenceManager() {
        // The store service is checked on every call, even when a manager is already cached, so a service
        // that later becomes unavailable still blocks access.
        if (!this.securityConfig.isServiceAvailable(SecurityConstants.STORE_SERVICE)) {
            throw ServiceUnavailableException.create(SecurityConstants.STORE_SERVICE);
        }
        return this.securityConfig.getPersistenceManager();
    }

    public CssSecurityProviderWrapper getSecurityProvider() {
        // A new wrapper is built on every call; unlike the managers, it is not cached.
        return new CssSecurityProviderWrapper(this.securityConfig.getCss(), this);
    }

    public SecurityConfigImpl getSecurityConfig() {
        return this.securityConfig;
    }

    public SecuritySession getSession() {
        return this.securitySession;
    }

    public boolean isValid() {
        return getSession().isValid();
    }

    public String getLoginToken() {

        // Uses the session's own token type. For example, a SAML 2 assertion session with the key
        // service down gets ServiceUnavailableException, even if the session is anonymous.
        if (!loginTokensAvailable(getTokenType())) {
            throw new ServiceUnavailableException("Services required to create Login Token strings are not currently available");
        }

        if (isAnonymousSession()) {
            throw new AccessDeniedException("Login Tokens are not available to anonymous sessions");
        }

        return getSession().getLoginToken();
    }

    /**
     * Same checks as the no-argument form, but for the requested type rather than the session's
     * type.
     */
    public String getLoginToken(int tokenType) {
        if (!loginTokensAvailable(tokenType)) {
            throw new ServiceUnavailableException("Services required to create Login Token strings are not currently available");
        }
        if (isAnonymousSession()) {
            throw new AccessDeniedException("Login Tokens are not available to anonymous sessions");
        }
        return getSession().getLoginToken(tokenType);
    }

    public String getLoginToken(int tokenType, boolean compressed)
    {
       if (!loginTokensAvailable(tokenType)) {
          throw new ServiceUnavailableException("Services required to create Login Token strings are not currently available");
       }
       if (isAnonymousSession()) {
          throw new AccessDeniedException("Login Tokens are not available to anonymous sessions");
       }
       return getSession().getLoginToken(tokenType, compressed);
    }
    
    public int getTokenType() {
        return getSession().getLoginTokenType();
    }

    /**
     * Ends the wrapped session only. Cached managers and the vault stay referenced by this object.
     */
    public void discard() {
        getSession().endSession();
    }

    /**
     * The user, group and principal managers have no service or anonymous check here, so anonymous
     * sessions also get them.
     */
    public IXPUserManager getUserManager() {
        if (null == this.userMgr) {
            this.userMgr = new UserManagerImpl(this);
        }
        return this.userMgr;
    }

    public IXPGroupManager getGroupManager() {
        if (null == this.grpMgr) {
            this.grpMgr = new GroupManagerImpl(this);
        }
        return this.grpMgr;
    }

    public IXPPrincipalManager getPrincipalManager() {
        if (null == this.principalMgr) {
            this.principalMgr = new PrincipalManagerImpl(this);
        }
        return this.principalMgr;
    }

    public IXPRoleManager getRoleManager() {

        // This runs before the cache lookup, so an already built role manager is withheld once the
        // store service is unavailable.
        if (!this.securityConfig.isServiceAvailable(SecurityConstants.STORE_SERVICE)) {
            throw ServiceUnavailableException.create(SecurityConstants.STORE_SERVICE);
        }

        if (isAnonymousSession()) {
            throw new AccessDeniedException("The Role Manager is not available to anonymous sessions");
        }

        // Reached only for a non-anonymous session with the store service up; the same manager is
        // returned on later calls.
        if (null == this.roleMgr) {
            this.roleMgr = new RoleManagerImpl(this);
        }
        return this.roleMgr;
    }

    public IXPCapabilityManager getCapabilityManager() {

        if (!this.securityConfig.isServiceAvailable(SecurityConstants.STORE_SERVICE)) {
            throw ServiceUnavailableException.create(SecurityConstants.STORE_SERVICE);
        }

        if (isAnonymousSession()) {
            throw new AccessDeniedException("The Capability Manager is not available to anonymous sessions");
        }

        if (null == this.capabilityMgr) {
            this.capabilityMgr = new CapabilityManagerImpl(this);
        }
        return this.capabilityMgr;
    }

    public IXPApplicationManager getApplicationManager() {

        if (!this.securityConfig.isServiceAvailable(SecurityConstants.STORE_SERVICE)) {
            throw ServiceUnavailableException.create(SecurityConstants.STORE_SERVICE);
        }

        if (isAnonymousSession()) {
            throw new AccessDeniedException("The Application Manager is not available to anonymous sessions");
        }

        if (null == this.applicationMgr) {
            this.applicationMgr = new ApplicationManagerImpl(this);
        }
        return this.applicationMgr;
    }

    /**
     * Same gate order as the role manager. The vault is then kept in credVault and reused.
     */
    public IXPCredentialVault getCredentialVault() {

        if (!this.securityConfig.isServiceAvailable(SecurityConstants.STORE_SERVICE)) {
            throw ServiceUnavailableException.create(SecurityConstants.STORE_SERVICE);
        }

        if (isAnonymousSession()) {
            throw new AccessDeniedException("The Credential Vault is not available to anonymous sessions");
        }

        if (null == this.credVault) {
            this.credVault = new CredentialVaultImpl(this);
        }
        return this.credVault;
    }

    public IXPSessionUser getSessionUser() {
        if (isAnonymousSession()) {
            throw new AccessDeniedException("The Session User is not available to anonymous sessions");
        }

        // Built once from the session's user at first call. Later changes to that user are seen
        // only through the same wrapped object.
        if (this.sessionUser == null) {
            this.sessionUser = new SessionUserImpl(getSession().getUser(), this);
        }

        return this.sessionUser;
    }

    public boolean isServiceAvailable(int serviceType) {
        return this.securityConfig.isServiceAvailable(serviceType);
    }

    private boolean loginTokensAvailable(int tokenType) {
        // a SAML 2 assertion token needs the store, key, SSO and credential mapper services; other
        // token types need none
        if (tokenType == SecurityConstants.TOKEN_TYPE_SAML2_ASSERTION) {
            // The && chain stops at the first unavailable service. For example, with SSO down, the
            // credential mapper check is skipped and the result is false.
            return isServiceAvailable(SecurityConstants.STORE_SERVICE) && isServiceAvailable(SecurityConstants.KEY_SERVICE)
                    && isServiceAvailable(SecurityConstants.SSO_SERVICE)
                    && isServiceAvailable(SecurityConstants.CREDENTIAL_MAPPER_SERVICE);
        } else
            return true;
    }

    public boolean isAnonymousSession() {
        // Reads the field directly. It is the same object getSession returns, so the two paths
        // agree.
        return this.securitySession.isAnonymousSession();
    }
}
