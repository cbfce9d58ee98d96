package com.bea.security.css;

import java.io.IOException;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.IdentityImpersonationService;
import com.bea.common.security.service.JAASAuthenticationService;

/*
 * Stand-in for the application server's security framework (not available here): password
 * authentication and impersonation by the realm's LDAP authenticators, tried in order.
 */
class PasswordAuthentication implements JAASAuthenticationService, IdentityImpersonationService {

    private final List<LdapAuthenticator> authenticators;

    PasswordAuthentication(List<LdapAuthenticator> authenticators) {
        this.authenticators = authenticators;
    }

    public Identity authenticate(CallbackHandler handler, Object context) throws LoginException {
        NameCallback name = new NameCallback("username: ");
        PasswordCallback password = new PasswordCallback("password: ", false);
        try {
            handler.handle(new Callback[] { name, password });
        } catch (IOException | UnsupportedCallbackException e) {
            LoginException le = new LoginException("Cannot read the credentials: " + e.getMessage());
            le.initCause(e);
            throw le;
        }
        try {
            LoginException last = new FailedLoginException("No authenticator is configured");
            for (LdapAuthenticator a : authenticators) {
                try {
                    return a.authenticate(name.getName(), password.getPassword());
                } catch (LoginException e) {
                    last = e;
                }
            }
            throw last;
        } finally {
            password.clearPassword();
        }
    }

    public Identity impersonateIdentity(String username, SAMLContextHandler context) throws LoginException {
        LoginException last = new FailedLoginException("No authenticator is configured");
        for (LdapAuthenticator a : authenticators) {
            try {
                return a.impersonate(username);
            } catch (LoginException e) {
                last = e;
            }
        }
        throw last;
    }
}
