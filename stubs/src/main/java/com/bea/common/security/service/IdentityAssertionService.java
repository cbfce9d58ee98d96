package com.bea.common.security.service;

import javax.security.auth.login.LoginException;

import com.bea.common.security.saml2.utils.SAMLContextHandler;

/*
 * Stand-in for the application server's security framework (not available here): identity from a token.
 */
public interface IdentityAssertionService {

    /** The identity a token (e.g. "SAML2.Assertion") vouches for. */
    Identity assertIdentity(String tokenType, Object token, SAMLContextHandler context) throws LoginException;
}
