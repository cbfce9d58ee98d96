package com.bea.common.security.service;

import javax.security.auth.login.LoginException;

import com.bea.common.security.saml2.utils.SAMLContextHandler;

/*
 * Stand-in for the application server's security framework (not available here): identity of a user without a password, for trusted callers.
 */
public interface IdentityImpersonationService {

    /** The identity of a known user, without a password. */
    Identity impersonateIdentity(String username, SAMLContextHandler context) throws LoginException;
}
