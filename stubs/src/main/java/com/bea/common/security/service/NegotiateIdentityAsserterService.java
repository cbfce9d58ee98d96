package com.bea.common.security.service;

import javax.servlet.http.HttpServletRequest;

/*
 * Stand-in for the application server's security framework (not available here): the HTTP
 * Negotiate asserter, here only its callback, through which the caller decides whether to negotiate
 * and receives the negotiated identity.
 */
public interface NegotiateIdentityAsserterService {

    interface NegotiateIdentityAsserterCallback {

        /** The web application's authentication method (BASIC, FORM, CLIENT_CERT, DIGEST), or null. */
        String getWebAppAuthType(HttpServletRequest request);

        /** True when the request's user is already authenticated, so no negotiation is needed. */
        boolean isAlreadyAuthenticated();

        /** Called with the identity once negotiation has completed. */
        void userAuthenticated(Identity identity, HttpServletRequest request);
    }
}
