package com.bea.common.security.service;

import javax.security.auth.login.LoginException;

import com.bea.common.security.saml2.utils.SAMLContextHandler;

import weblogic.security.spi.IdentityAssertionException;

/*
 * Stand-in for the application server's security framework (not available here): identity from a
 * challenge/response exchange (HTTP Negotiate), which may take several round trips. The framework
 * stand-in (CSS) starts one over the JDK's GSS-API for a SPNEGO identity asserter (NegotiateAsserter).
 */
public interface ChallengeIdentityAssertionService {

    /** The token sent with the first challenge for the token type (e.g. "WWW-Authenticate.Negotiate"), or null. */
    Object getChallengeToken(String tokenType) throws IdentityAssertionException;

    /** Starts an exchange with the client's first token (e.g. of type "Authorization.Negotiate"). */
    ChallengeContext assertChallengeIdentity(String tokenType, Object token, SAMLContextHandler context) throws LoginException;

    /** The state of one exchange, kept between the round trips. */
    interface ChallengeContext {

        /** Goes on with the client's next token. */
        void continueChallengeIdentity(String tokenType, Object token, SAMLContextHandler context) throws LoginException;

        boolean hasChallengeIdentityCompleted();

        /** The asserted identity once the exchange has completed; IllegalStateException before. */
        Identity getIdentity();

        /** The token to send with the next challenge. */
        Object getChallengeToken();
    }
}
