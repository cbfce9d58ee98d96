package com.bea.common.security.service;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

/*
 * Stand-in for the application server's security framework (not available here): password authentication.
 */
public interface JAASAuthenticationService {

    /** Asks the handler for a name and password and checks them with the realm's authenticators. */
    Identity authenticate(CallbackHandler handler, Object context) throws LoginException;
}
